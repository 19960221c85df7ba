/*
 * Repeating-key XOR: input byte i is XORed with key[i % 8], so only the first eight key bytes are
 * used, and applying the same call twice restores the input.
 */
package com.ww.velbevex.trip.lock.v3.xor;

public class RandomXorCipher {
    public static byte[] encryptWithRandom(byte[] security,byte[] key){
        byte[] newData = new byte[security.length];
        for(int i=0;i<newData.length;i++){
            newData[i] = (byte) (security[i] ^ key[i % 8]);
        }
        return newData;
    }

    public static byte[] decryptedWithRandom(byte[] security,byte[] key){
       return encryptWithRandom(security,key);
    }
}
