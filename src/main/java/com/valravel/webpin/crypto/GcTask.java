package com.valravel.webpin.crypto;

/*
	A task that waits for the configured delay and then invokes the garbage collector.
*/
class GcTask implements Runnable {
    @Override
    public final void run() {
	try {
	    // The delay is counted in 10 ms steps, so 25 ms sleeps 20 ms. An interrupt skips the gc.
	    for (int i = 0; i < EntropySource.getGcDelayMillis() / 10; ++i) {
		Thread.sleep(10);
		if (LoopControl.state != 0)
		    break;
	    }
	    System.gc();
	} catch (Exception ex) {
	}
    }

    private GcTask(EntropySource entropysource) {
    }

    GcTask(EntropySource entropysource, Marker marker) {
	this(entropysource);
    }
}
