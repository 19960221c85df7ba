/*
 * The same repeating-key XOR as RandomXorCipher, but with a static key held in this class, so
 * encrypt and decrypt give identical output. Byte i uses key[i % 8]; for example, 0x5A with key
 * byte 0x0F becomes 0x55, and 0x55 turns back into 0x5A.
 */
package com.ww.velbevex.trip.lock.v3.xor;

import android.util.Log;

public  class XorCipher {
    private static final String TAG = "ACMELOCK";
    private static final String secretText="";
    private static  byte[] key = {};
    public static  byte[] encrypt(byte[] security) {
        byte[] newData=new byte[security.length];
        for (int i = 0; i < security.length; i++) {
            newData[i]= (byte)(security[i]^key[i%8]);
        }
        return newData;
    }
    public static void print(){
        for(int i=0;i<key.length;i++){
            Log.e("ACMELOCK","" + HexUtils.byte2hex(key));
        }
    }

    public static byte[] decrypt(byte[] security) {
        byte[] newData = new byte[security.length];
        for(int i=0;i<newData.length;i++){
            newData[i] = (byte) (security[i] ^ key[i % 8]);
        }
        return newData;
    }
}
