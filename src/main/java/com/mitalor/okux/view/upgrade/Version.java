/*
 * Holds a parsed version: type R or B plus up to three numeric parts as strings.
 */
package com.mitalor.okux.view.upgrade;

class Version {
    String type;
    String part1;
    String part2;
    String part3;

    Version(String type, String part1, String part2, String part3) {
        this.type = type;
        this.part1 = part1;
        this.part2 = part2;
        this.part3 = part3;
    }
}
