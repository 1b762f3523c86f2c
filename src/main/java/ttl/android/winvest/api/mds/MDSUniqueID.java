/*
 * Process-wide counter that hands out sequence numbers either as plain ints or as 25-character
 * zero-padded strings. Every method locks on one shared object, so both forms draw from the same
 * counter, and a string call after an int call skips the number the int call used.
 */
package ttl.android.winvest.api.mds;

public class MDSUniqueID {
	private static MDSUniqueID instance;
	/**
	 * Holds the last string handed out; starts as 25 zeros, the value getCurrentSequenceID returns
	 * before any increment.
	 */
	private static String sequenceID = "0000000000000000000000000";// 25 characters
	private static int sequenceNumber;
	private static Object lock = new Object();

	private MDSUniqueID() {
	}

	public static String getCurrentSequenceID() {
		synchronized (lock) {
			if (instance == null) {
				instance = new MDSUniqueID();
			}
			return sequenceID;
		}
	}

	public static String getNextSequenceID() {
		synchronized (lock) {
			if (instance == null) {
				instance = new MDSUniqueID();
			}
			sequenceNumber++;
			// Left-pads the decimal counter to 25 characters, e.g. counter 42 gives 23 zeros
			// followed by "42".
			String seqNumber = "" + sequenceNumber;
			StringBuilder seqID = new StringBuilder();
			try {
				for (int i = 0; i < (25 - seqNumber.length()); i++) {
					seqID.append("0");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			sequenceID = seqID.toString() + seqNumber;
			return sequenceID;
		}
	}

	public static int getNextSequenceNumber() {
		synchronized (lock) {
			if (instance == null) {
				instance = new MDSUniqueID();
			}
			sequenceNumber++;
			return sequenceNumber;
		}
	}

	/**
	 * After a reset the next call returns 1 again, so IDs repeat across resets.
	 */
	public static void resetSequenceID() {
		synchronized (lock) {
			if (instance == null) {
				instance = new MDSUniqueID();
			}
			sequenceNumber = 0;
			sequenceID = "0000000000000000000000000";
		}
	}
}
