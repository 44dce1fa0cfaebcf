/*
 * Builds request signatures from string parameter maps. filterParams drops empty values and two
 * excluded keys, buildQuery joins the rest into one text in key order, and md5 hashes it as
 * lowercase hex. sign chains these: it filters, builds an unescaped sorted query, appends a
 * separator and the hashed secret, and hashes the result. Every method is static and keeps no
 * shared state.
 */
package app.hook.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.codec.ByteStringDecoder;
import app.codec.ByteXorDecoder;

public class SignUtils {
    /**
     * Returns a new map and leaves the input as it is. A null or empty input gives an empty map.
     */
    public static Map<String,String> filterParams(Map<String,String> params){
        Map<String,String> tempParams=new HashMap<>();
        if (params!=null && params.size()>0){
            Set<String> keySet=params.keySet();
            for (String key:keySet){
                String value=params.get(key);
                // Null and empty values are skipped, so sign never passes a null value to
                // buildQuery.
                if (value!=null && !"".equals(value)){
                    // Keys are compared ignoring case, so differently cased forms of the two
                    // excluded names are also dropped.
                    if (!key.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{},83))
                            && !key.equalsIgnoreCase(ByteXorDecoder.decode(new byte[]{},52))){
                        tempParams.put(key,value);
                    }
                }
            }
        }
        return tempParams;
    }



    /**
     * Returns null for null input. If the digest algorithm or charset cannot be resolved, it
     * returns the input text itself rather than a hash.
     */
    public static String md5(String text) {
        if (text==null){
            return null;
        }
        MessageDigest messageDigest=null;
        try{
            // The algorithm and the charset both come from decoded strings, so the hash depends on
            // what they decode to.
            messageDigest=MessageDigest.getInstance(ByteStringDecoder.decode(new byte[]{},139));
            messageDigest.reset();
            messageDigest.update(text.getBytes(ByteStringDecoder.decode(new byte[]{},2)));
        }catch (NoSuchAlgorithmException | UnsupportedEncodingException e){

            return text;
        }
        byte[] byteArray=messageDigest.digest();
        StringBuffer md5StrBuff=new StringBuffer();
        for (int i=0;i<byteArray.length;i++){
            // Integer.toHexString drops leading zeros, so a byte such as 0x0a gives "a" (length 1)
            // and is written with a decoded prefix before it, while 0xab gives "ab" and is written
            // as is.
            if (Integer.toHexString(0xFF & byteArray[i]).length()==1){
                md5StrBuff.append(ByteXorDecoder.decode(new byte[]{}, 86)).append(Integer.toHexString(0xFF & byteArray[i]));
            }else{
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * The secret is hashed on its own first, and that hash is appended to the query after a
     * separator before the final hash. Changing the order of the steps, the sort or the escaping
     * changes every signature.
     */
    public static String sign(Map<String,String> params,String appSecret){
        params=filterParams(params);
        String paramsString=buildQuery(params,true,false);
        String sign=md5(paramsString+ByteStringDecoder.decode(new byte[]{},156) +md5(appSecret));
        return sign;
    }

    /**
     * params must not be null. Sorting uses the natural String order, which is case-sensitive, so
     * uppercase keys sort before lowercase ones.
     */
    public static String buildQuery(Map<String,String> params,boolean needSort,boolean escapeValue){
        List<String> keys=new ArrayList<String>(params.keySet());
        StringBuilder paramsText=null;
        if (needSort){
            Collections.sort(keys);
        }
        paramsText=new StringBuilder();
        for (int i=0;i<keys.size();i++){
            String key=keys.get(i);
            String value=params.get(key);
            if (escapeValue){
                try {
                    // If the charset is unsupported, the exception is ignored and the raw value is
                    // appended.
                    value= URLEncoder.encode(value,ByteStringDecoder.decode(new byte[]{},242));
                }catch (java.io.UnsupportedEncodingException e){
                }
            }
            int lastIndex=keys.size()-1;
            paramsText.append(key);
            // The last pair uses a different separator and gets no trailing text, so the query has
            // no dangling delimiter. A one-entry map produces only that form.
            if (i==lastIndex){
                paramsText.append(ByteStringDecoder.decode(new byte[]{},119)).append(value);
            }else{
                paramsText.append(ByteXorDecoder.decode(new byte[]{}, 153)).append(value).append(ByteStringDecoder.decode(new byte[]{},240));
            }
        }
        return paramsText.toString();
    }


}
