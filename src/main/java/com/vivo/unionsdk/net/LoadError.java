/*
 * Carries an integer failure code, which is -1 unless set; only code 0 also gets a message, and
 * other codes leave getMessage returning null.
 */
package com.vivo.unionsdk.net;

import app.codec.ByteXorDecoder;

public class LoadError {
    private int errorCode = -1;
    private String message;

    public LoadError(int errorCode){
       this.errorCode = errorCode;
       if(errorCode==0) {
           this.message = ByteXorDecoder.decode(new byte[]{}, 204);
       }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
