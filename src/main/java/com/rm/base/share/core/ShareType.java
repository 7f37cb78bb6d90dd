package com.rm.base.share.core;

/**
 * Share targets; each has a matching ShareHandler class in this package.
 */
public enum ShareType {

    FACEBOOK,//facebook

    TWITTER,//twitter 

    TELEGRAM,//telegram 

    WHATS_APP//whatsApp 
}
