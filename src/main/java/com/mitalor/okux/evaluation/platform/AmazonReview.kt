/*
 * Empty placeholder class with no members or behaviour of its own.
 */
package com.mitalor.okux.evaluation.platform

class AmazonReview
