package com.valravel.webpin.crypto;

import java.security.SecureRandom;

/*
	Collects entropy for the EntropyPool: a first seed from the clocks, the heap and the
	platform's random source, then timing jitter measured while a GcTask sleeps and collects.
*/
class EntropySource {

    private static final int GC_DELAY_MILLIS = 20;
    private static final int BITS_PER_SAMPLE = 8;

    static int getGcDelayMillis() {
        return GC_DELAY_MILLIS;
    }

    static byte[] initialSeed() {
        byte[] seed = new byte[52];
        new SecureRandom().nextBytes(seed);
        Runtime runtime = Runtime.getRuntime();
        putLong(seed, 20, System.currentTimeMillis());
        putLong(seed, 28, System.nanoTime());
        putLong(seed, 36, runtime.freeMemory());
        putLong(seed, 44, System.identityHashCode(new Object()));
        return seed;
    }

    /*
	Counts busy-loop rounds while a GcTask runs in another thread; the count and the clock
	readings are the sample. bits[0] receives the entropy bits credited for it.
    */
    static byte[] collect(int[] bits) {
        long start = System.nanoTime();
        Thread thread = new Thread(new GcTask(new EntropySource(), null));
        thread.setDaemon(true);
        thread.start();
        long rounds = 0;
        while (thread.isAlive()) {
            rounds++;
            Thread.yield();
            if (LoopControl.state != 0)
                break;
        }
        byte[] sample = new byte[24];
        putLong(sample, 0, rounds);
        putLong(sample, 8, System.nanoTime() - start);
        putLong(sample, 16, Runtime.getRuntime().freeMemory());
        bits[0] = BITS_PER_SAMPLE;
        return sample;
    }

    private static void putLong(byte[] out, int off, long value) {
        for (int i = 0; i < 8; i++) {
            out[off + i] = (byte) (value >>> (56 - 8 * i));
        }
    }
}
