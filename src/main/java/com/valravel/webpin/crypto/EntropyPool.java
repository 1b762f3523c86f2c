package com.valravel.webpin.crypto;

/*
	The EntropyPool class is, as the name implies, a pool of data used to
	generate random bytes.  A background thread keeps mixing collected
	entropy into a block of data.  Any calls to fill a buffer with random
	data digest this block, and the digest output is both handed out and
	added back into the block.
*/
public class EntropyPool implements Runnable {

    
    private Sha1Digest	digest;			//	For computations

    
    private final		
    static	int			BLOCK_SIZE = 20;	//	Digest output is 20 bytes

    private		
    byte[]			block;			//	Continually updated block of entropy

    
    private		
    byte[]			counter;		//	Used to modify the block

    
    private		
    int			offset;			//	Current position in block

    
    private		
    int			pending;		//	Number of bits entropy in block

    
    
    private		
    int			minFill;		//	Min bits before generation may start

    
    
    private		
    int			maxFill;		//	Max bits to generate before suspending

    
    
    boolean			finalized;

    
    		
    private		
    boolean			ready;

    
    private 	
    static	EntropyPool		instance = new EntropyPool();

    
    



    /*
	Returns the minimum number of bits that need to be generated prior
	to the generator beginning to actually generate data.
    */
    public static
    synchronized int getMinFill() {
	return EntropyPool.instance.minFill;
    }

    /**
     * Hashes the old block and then the new data into a fresh 20-byte block, clears the old one,
     * and credits i bits with no cap.
     */
    private
    synchronized void mixIn(byte[] abyte0, int i) {
	if (block != null) {
	    digest.update(block);
	    ByteArrays.clear(block);
	}
	pending += i;
	digest.update(abyte0);
	block = digest.digest();
    }

    /**
     * Adds abyte1 into abyte0 byte by byte, with a carry that starts at 1. If no byte changed,
     * byte 0 is bumped so the block always moves.
     */
    private
    static void addWithCarry(byte[] abyte0, byte[] abyte1) {
	int i = 1;
	boolean flag = false;
	for (int j = 0; j < abyte0.length; ++j) {
	    int sum = abyte0[j] + abyte1[j] + i;
	    byte byte0 = (byte) sum;
	    flag |= abyte0[j] != byte0;
	    abyte0[j] = byte0;
	    i = sum >> 8;
	    if (LoopControl.state != 0)
		break;
	}
	if (!flag)
	    ++abyte0[0];
    }

    private
    EntropyPool() {
	digest = new Sha1Digest();
	pending = 0;
	minFill = 112;
	maxFill = 264;
	finalized = false;
	ready = false;
	// A daemon thread at minimum priority, so collection never keeps the JVM alive.
	Thread thread = new Thread(this);
	thread.setPriority(1);
	thread.setDaemon(true);
	thread.start();
    }

    /**
     * Leftover bytes of the last digest are served first, then new digests. For example, with
     * offset 15 and j 12, 5 bytes come from counter and 7 from a new digest, and offset ends at 27
     * % 20 = 7.
     */
    private
    synchronized void generate(byte[] abyte0, int i, int j) {
	byte[] abyte1 = counter;
	awaitReady();
	int k = offset;
	int l = 0;
	if (k > 0) {
	    int i1 = j < BLOCK_SIZE - k ? j : BLOCK_SIZE - k;
	    // pending drops by one per fully drained digest, not per bit. Once it runs out, ready is
	    // cleared and the collector is woken.
	    if (i1 == BLOCK_SIZE - k && ready && pending-- <= 0) {
		ready = false;
		pending = 0;
		notifyAll();
	    }
	    ByteArrays.copy(abyte1, offset, abyte0, i, i1);
	    ByteArrays.clear(abyte1, offset, i1);
	    l += i1;
	    offset += i1;
	}
	while (l < j) {
	    awaitReady();
	    digest.update(block);
	    abyte1 = digest.digest();
	    addWithCarry(block, abyte1);
	    int j1 = j - l;
	    if (j1 > BLOCK_SIZE)
		j1 = BLOCK_SIZE;
	    if (j1 == BLOCK_SIZE && ready && pending-- <= 0) {
		ready = false;
		pending = 0;
		notifyAll();
	    }
	    ByteArrays.copy(abyte1, 0, abyte0, i + l, j1);
	    ByteArrays.clear(abyte1, 0, j1);
	    l += j1;
	    offset += j1;
	    if (LoopControl.state != 0)
		break;
	}
	counter = abyte1;
	offset %= BLOCK_SIZE;
    }

    private
    synchronized void awaitReady() {
	// wait releases this monitor, so the collector can mix in while a caller blocks here.
	while (!ready)
	    try {
		wait();
	    } catch (Exception exception) {
		if (LoopControl.state != 0)
		    break;
	    }
    }

    @Override
    protected
    void finalize() {
	finalized = true;
    }

    @Override
    public final
    void run() {
	try {
	    int ai[] = new int[1];
	    mixIn(EntropySource.initialSeed(), 25);
	    while (!finalized) {
		synchronized (this) {
		    while (pending >= maxFill) {
			wait();
			if (LoopControl.state != 0)
			    break;
		    }
		}
		mixIn(EntropySource.collect(ai), ai[0]);
		synchronized (this) {
		    // Keep minFill at or below maxFill: ready is set only here, once pending reaches
		    // minFill, and collection pauses at maxFill.
		    if (!ready && pending >= minFill) {
			ready = true;
			notifyAll();
		    }
		}
	    }
	} catch (Exception exception) {
	}
    }

    /*
	Raises the minimum fill level; it is never lowered.
    */
    public static
    synchronized void setMinFill(int i) {
	int j = EntropyPool.instance.minFill;
	EntropyPool.instance.minFill = j >= i ? j : i;
    }

    /*
	Returns the maximum number of bits that can be generated before
	the seed process suspends until the number of entropy bits drops
	below it
    */
    public static
    synchronized int getMaxFill() {
	return EntropyPool.instance.maxFill;
    }

    /*
	Resets the fill level.  The generate function will suspend until the 
	background thread has replenished the entropy pool.
    */
    public static
    synchronized void reset() {
	// generate blocks until the collector builds pending back up to minFill. notifyAll wakes a
	// collector paused at maxFill.
	synchronized (EntropyPool.instance) {
	    EntropyPool.instance.ready = false;
	    EntropyPool.instance.pending = 0;
	    EntropyPool.instance.notifyAll();
	}
    }

    /*
	Mixes additional entropy into the pool, crediting eight bits per byte.
    */
    public static
    synchronized void addEntropy(byte abyte0[]) {
	EntropyPool.instance.mixIn(abyte0, abyte0.length * 8);
    }

    /*
	Fills the destination array with random bytes.
    */
    public static
    synchronized void nextBytes(byte abyte0[]) {
	EntropyPool.instance.generate(abyte0, 0, abyte0.length);
    }

    /*
	Fills an array with random bytes, none of which is zero.
    */
    public static
    synchronized void fillNonZero(byte abyte0[]) {
	fillNonZero(abyte0, 0, abyte0.length);
    }

    public static
    synchronized void fillNonZero(byte abyte0[], int i, int j) {
	nextBytes(abyte0, i, j);
	int k = j + i;
	// Zero bytes are redrawn one at a time. Zeros may remain if LoopControl.state becomes nonzero.
	for (int l = i; l < k; ++l) {
	    while (abyte0[l] == 0) {
		nextBytes(abyte0, l, 1);
		if (LoopControl.state != 0)
		    break;
	    }
	    if (LoopControl.state != 0)
		break;
	}
    }

    /*
	Channels the request to the singleton instance.
    */
    public static
    synchronized void nextBytes(byte abyte0[], int i, int j) {
	EntropyPool.instance.generate(abyte0, i, j);
    }

    /*
	Increases the default maximum fill rate without increasing the minimum
	amount of entropy needed for intialization.
    */
    public static
    synchronized void setMaxFill(int i) {
	int j = EntropyPool.instance.maxFill;
	EntropyPool.instance.maxFill = j >= i ? j : i;
    }

}
