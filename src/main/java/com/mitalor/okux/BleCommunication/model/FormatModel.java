/*
 * Static lookups that map a PacketType to the Magic byte for its header, header-addition or data
 * packet; the three methods share the same switch shape.
 */
package com.mitalor.okux.BleCommunication.model;

import com.mitalor.okux.BleCommunication.enu.Magic;
import com.mitalor.okux.BleCommunication.enu.PacketType;

public class FormatModel {

    public static byte getHeaderMagic(PacketType packetType){

        // TV_WHOLE and AIR_COND_WHOLE get their own bytes; any other type, which here means
        // IR_SINGLE, falls to the default, and a null packetType throws NullPointerException at
        // the switch.
        switch (packetType){
            case TV_WHOLE:
                return Magic.TV_WHOLE_HEADER.getValue();
            case AIR_COND_WHOLE:
                return Magic.AIR_COND_WHOLE_HEADER.getValue();
            default:
                return Magic.IR_SINGLE_HEADER.getValue();
        }
    }


    public static byte getHeaderAdditionMagic(PacketType packetType){

        switch (packetType){
            case TV_WHOLE:
                return Magic.TV_WHOLE_HEADER_ADDITION.getValue();
            case AIR_COND_WHOLE:
                return Magic.AIR_COND_WHOLE_HEADER_ADDITION.getValue();
            default:
                return Magic.IR_SINGLE_HEADER_ADDITION.getValue();
        }
    }

    public static byte getDataMagic(PacketType packetType){

        switch (packetType){
            case TV_WHOLE:
                return Magic.TV_WHOLE_DATA.getValue();
            case AIR_COND_WHOLE:
                return Magic.AIR_COND_WHOLE_DATA.getValue();
            default:
                return Magic.IR_SINGLE_DATA.getValue();
        }
    }
}
