package com.ww.velbevex.trip.lock.v3.cmd;

import com.ww.velbevex.trip.lock.v3.xor.XorCipher;

public class UnlockCommandFactory {

    public static UnlockCommand createUnlockCmd(byte[] key) {
        return new UnlockCommand(key);
    }

    /**
     * V3 开锁指令。The command layout is not in these sources: the body here is the key itself,
     * XOR-encrypted with XorCipher's built-in key (blank here, as is LockV3Impl's key).
     */
    public static class UnlockCommand {

        private final byte[] key;

        UnlockCommand(byte[] key) {
            this.key = key;
        }

        public byte[] encrypt() {
            return XorCipher.encrypt(key);
        }
    }
}
