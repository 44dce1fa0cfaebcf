/*
 * Holds the user name, open id and token returned by a login. Its fields are public and also have
 * setters, and toString joins all three with decoded labels in single quotes.
 */
package app.sdk.signing.account;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;
import gamesdk.platform.core.common.api.model.callback.EncodedStringDecoder;

public class AccountInfo implements EncodedStringDecoder {
    public String userName;
    public String openId;
    public String token;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // The token is included in the text this returns, so any log that prints this object also
        // contains it.
        return ByteXorDecoder.decode(new byte[]{},18)+userName+"'"+ ByteStringDecoder.decode(new byte[]{},88)+openId+"'"+ByteStringDecoder.decode(new byte[]{},100)+token+"'}";
    }
}
