package ttl.android.winvest.api.mds.aastock.model.resp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.concurrent.CopyOnWriteArrayList;

import org.simpleframework.xml.Root;

/**
 * SpreadPriceTable 的CType
 * 
 * 
 */
@Root(name = "BidAsk", strict = false)
public class SpreadPriceTableCType implements Serializable {

	/**
	 * Holds up to ten price levels per side, each a price, broker-queue and volume triple. The UID
	 * stays fixed so instances serialized earlier still deserialize; changing it makes them fail
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 2225806360429541998L;

	// bid queue 1-5
	private BigDecimal bidPrice1; // Bid price queue1
	private BigDecimal bidBrokerQueued1; // Bid broker queue1
	private BigDecimal bidVolume1; // Bid volume queue1

	private BigDecimal bidPrice2; // Bid price queue2
	private BigDecimal bidBrokerQueued2; // Bid broker queue2
	private BigDecimal bidVolume2; // Bid volume queue2

	private BigDecimal bidPrice3; // Bid price queue3
	private BigDecimal bidBrokerQueued3; // Bid broker queue3
	private BigDecimal bidVolume3; // Bid volume queue3

	private BigDecimal bidPrice4; // Bid price queue4
	private BigDecimal bidBrokerQueued4; // Bid broker queue4
	private BigDecimal bidVolume4; // Bid volume queue4

	private BigDecimal bidPrice5; // Bid price queue5
	private BigDecimal bidBrokerQueued5; // Bid broker queue5
	private BigDecimal bidVolume5; // Bid volume queue5

	// ask queue 1-5
	private BigDecimal bestBidPrice; // Best bid price
	private BigDecimal askPrice1; // Ask price queue1
	private BigDecimal askBrokerQueued1; // Ask broker queue1
	private BigDecimal askVolume1; // Ask volume queue1

	private BigDecimal askPrice2; // Ask price queue2
	private BigDecimal askBrokerQueued2; // Ask broker queue2
	private BigDecimal askVolume2; // Ask volume queue2

	private BigDecimal askPrice3; // Ask price queue3
	private BigDecimal askBrokerQueued3; // Ask broker queue3
	private BigDecimal askVolume3; // Ask volume queue3

	private BigDecimal askPrice4; // Ask price queue4
	private BigDecimal askBrokerQueued4; // Ask broker queue4
	private BigDecimal askVolume4; // Ask volume queue4

	private BigDecimal askPrice5; // Ask price queue5
	private BigDecimal askBrokerQueued5; // Ask broker queue5
	private BigDecimal askVolume5; // Ask volume queue5

	// bid queue 6-10
	private BigDecimal bidPrice6; // Bid price queue6
	/**
	 * No constructor here sets bid levels 6 to 10, so after the 30-argument constructor they are
	 * null.
	 */
	private BigDecimal bidBrokerQueued6; // Bid broker queue6
	private BigDecimal bidVolume6; // Bid volume queue6

	private BigDecimal bidPrice7; // Bid price queue7
	private BigDecimal bidBrokerQueued7; // Bid broker queue7
	private BigDecimal bidVolume7; // Bid volume queue7

	private BigDecimal bidPrice8; // Bid price queue8
	private BigDecimal bidBrokerQueued8; // Bid broker queue8
	private BigDecimal bidVolume8; // Bid volume queue8

	private BigDecimal bidPrice9; // Bid price queue9
	private BigDecimal bidBrokerQueued9; // Bid broker queue9
	private BigDecimal bidVolume9; // Bid volume queue9

	private BigDecimal bidPrice10; // Bid price queue10
	private BigDecimal bidBrokerQueued10; // Bid broker queue10
	private BigDecimal bidVolume10; // Bid volume queue10

	// ask queue 6-10
	private BigDecimal bestAskPrice; // Best ask price
	/**
	 * Levels 6 to 10 and the two best prices are not constructor arguments either, so they start
	 * null.
	 */
	private BigDecimal askPrice6; // Ask price queue6
	private BigDecimal askBrokerQueued6; // Ask broker queue6
	private BigDecimal askVolume6; // Ask volume queue6

	private BigDecimal askPrice7; // Ask price queue7
	private BigDecimal askBrokerQueued7; // Ask broker queue7
	private BigDecimal askVolume7; // Ask volume queue7

	private BigDecimal askPrice8; // Ask price queue8
	private BigDecimal askBrokerQueued8; // Ask broker queue8
	private BigDecimal askVolume8; // Ask volume queue8

	private BigDecimal askPrice9; // Ask price queue9
	private BigDecimal askBrokerQueued9; // Ask broker queue9
	private BigDecimal askVolume9; // Ask volume queue9

	private BigDecimal askPrice10; // Ask price queue10
	private BigDecimal askBrokerQueued10; // Ask broker queue10
	private BigDecimal askVolume10; // Ask volume queue10

	/**
	 * CopyOnWriteArrayList lets readers iterate while another thread adds without
	 * ConcurrentModificationException. Each add copies the backing array, so one getter call makes
	 * ten copies.
	 */
	CopyOnWriteArrayList<SpreadTableItemCType> askQueue = new CopyOnWriteArrayList<SpreadTableItemCType>();
	CopyOnWriteArrayList<SpreadTableItemCType> bidQueue = new CopyOnWriteArrayList<SpreadTableItemCType>();

	/**
	 * Constructor
	 */
	public SpreadPriceTableCType() {
	}

	/**
	 * Constructor
	 */
	public SpreadPriceTableCType(BigDecimal bidBrokerQueued1, BigDecimal bidVolume1,
			BigDecimal bidPrice1, BigDecimal bidBrokerQueued2,
			BigDecimal bidVolume2, BigDecimal bidPrice2, BigDecimal bidBrokerQueued3,
			BigDecimal bidVolume3, BigDecimal bidPrice3,
			BigDecimal bidBrokerQueued4, BigDecimal bidVolume4,
			BigDecimal bidPrice4, BigDecimal bidBrokerQueued5,
			BigDecimal bidVolume5, BigDecimal bidPrice5,
			BigDecimal askBrokerQueued1, BigDecimal askVolume1,
			BigDecimal askPrice1, BigDecimal askBrokerQueued2,
			BigDecimal askVolume2, BigDecimal askPrice2,
			BigDecimal askBrokerQueued3, BigDecimal askVolume3,
			BigDecimal askPrice3, BigDecimal askBrokerQueued4,
			BigDecimal askVolume4, BigDecimal askPrice4,
			BigDecimal askBrokerQueued5, BigDecimal askVolume5,
			BigDecimal askPrice5) {
		// Arguments come per level as broker, volume, price (bid 1 to 5, then ask 1 to 5), unlike
		// the field order price, broker, volume. Swapping two BigDecimal arguments still compiles.
		super();

		this.bidPrice1 = bidPrice1;
		this.bidBrokerQueued1 = bidBrokerQueued1;
		this.bidVolume1 = bidVolume1;

		this.bidPrice2 = bidPrice2;
		this.bidBrokerQueued2 = bidBrokerQueued2;
		this.bidVolume2 = bidVolume2;

		this.bidPrice3 = bidPrice3;
		this.bidBrokerQueued3 = bidBrokerQueued3;
		this.bidVolume3 = bidVolume3;

		this.bidPrice4 = bidPrice4;
		this.bidBrokerQueued4 = bidBrokerQueued4;
		this.bidVolume4 = bidVolume4;

		this.bidPrice5 = bidPrice5;
		this.bidBrokerQueued5 = bidBrokerQueued5;
		this.bidVolume5 = bidVolume5;

		this.askPrice1 = askPrice1;
		this.askBrokerQueued1 = askBrokerQueued1;
		this.askVolume1 = askVolume1;

		this.askPrice2 = askPrice2;
		this.askBrokerQueued2 = askBrokerQueued2;
		this.askVolume2 = askVolume2;

		this.askPrice3 = askPrice3;
		this.askBrokerQueued3 = askBrokerQueued3;
		this.askVolume3 = askVolume3;

		this.askPrice4 = askPrice4;
		this.askBrokerQueued4 = askBrokerQueued4;
		this.askVolume4 = askVolume4;

		this.askPrice5 = askPrice5;
		this.askBrokerQueued5 = askBrokerQueued5;
		this.askVolume5 = askVolume5;
	}

	/**
	 * @return the askQueue
	 */
	public CopyOnWriteArrayList<SpreadTableItemCType> getAskQueue() {
		// SpreadTableItemCType takes volume, broker, price in that order. Entries are built level
		// by level, so level 1 lands before level 10.
		SpreadTableItemCType queue1 = new SpreadTableItemCType(askVolume1,
				askBrokerQueued1, askPrice1);
		SpreadTableItemCType queue2 = new SpreadTableItemCType(askVolume2,
				askBrokerQueued2, askPrice2);
		SpreadTableItemCType queue3 = new SpreadTableItemCType(askVolume3,
				askBrokerQueued3, askPrice3);
		SpreadTableItemCType queue4 = new SpreadTableItemCType(askVolume4,
				askBrokerQueued4, askPrice4);
		SpreadTableItemCType queue5 = new SpreadTableItemCType(askVolume5,
				askBrokerQueued5, askPrice5);
		SpreadTableItemCType queue6 = new SpreadTableItemCType(askVolume6,
				askBrokerQueued6, askPrice6);
		SpreadTableItemCType queue7 = new SpreadTableItemCType(askVolume7,
				askBrokerQueued7, askPrice7);
		SpreadTableItemCType queue8 = new SpreadTableItemCType(askVolume8,
				askBrokerQueued8, askPrice8);
		SpreadTableItemCType queue9 = new SpreadTableItemCType(askVolume9,
				askBrokerQueued9, askPrice9);
		SpreadTableItemCType queue10 = new SpreadTableItemCType(askVolume10,
				askBrokerQueued10, askPrice10);
		// A level whose fields are null still produces an entry with null values. Every call adds
		// exactly ten entries, in level order.
		askQueue.clear();
		askQueue.add(queue1);
		askQueue.add(queue2);
		askQueue.add(queue3);
		askQueue.add(queue4);
		askQueue.add(queue5);
		askQueue.add(queue6);
		askQueue.add(queue7);
		askQueue.add(queue8);
		askQueue.add(queue9);
		askQueue.add(queue10);
		return askQueue;
	}
	
	/**
	 * @return the bestAskPrice
	 */
	public BigDecimal getBestAskPrice() {
		// Kept as its own field and not derived from ask level 1. It stays null unless assigned.
		return bestAskPrice;
	}

	/**
	 * @return the bestBidPrice
	 */
	public BigDecimal getBestBidPrice() {
		// Kept as its own field and not derived from bid level 1. It stays null unless assigned.
		return bestBidPrice;
	}

	/**
	 * @return the bidQueue
	 */
	public CopyOnWriteArrayList<SpreadTableItemCType> getBidQueue() {
		// Same layout as the ask side: level 1 is added first and level 10 last. Null levels are
		// included, so every call adds ten entries.
		SpreadTableItemCType queue1 = new SpreadTableItemCType(bidVolume1,
				bidBrokerQueued1, bidPrice1);
		SpreadTableItemCType queue2 = new SpreadTableItemCType(bidVolume2,
				bidBrokerQueued2, bidPrice2);
		SpreadTableItemCType queue3 = new SpreadTableItemCType(bidVolume3,
				bidBrokerQueued3, bidPrice3);
		SpreadTableItemCType queue4 = new SpreadTableItemCType(bidVolume4,
				bidBrokerQueued4, bidPrice4);
		SpreadTableItemCType queue5 = new SpreadTableItemCType(bidVolume5,
				bidBrokerQueued5, bidPrice5);
		SpreadTableItemCType queue6 = new SpreadTableItemCType(bidVolume6,
				bidBrokerQueued6, bidPrice6);
		SpreadTableItemCType queue7 = new SpreadTableItemCType(bidVolume7,
				bidBrokerQueued7, bidPrice7);
		SpreadTableItemCType queue8 = new SpreadTableItemCType(bidVolume8,
				bidBrokerQueued8, bidPrice8);
		SpreadTableItemCType queue9 = new SpreadTableItemCType(bidVolume9,
				bidBrokerQueued9, bidPrice9);
		SpreadTableItemCType queue10 = new SpreadTableItemCType(bidVolume10,
				bidBrokerQueued10, bidPrice10);
		bidQueue.clear();
		bidQueue.add(queue1);
		bidQueue.add(queue2);
		bidQueue.add(queue3);
		bidQueue.add(queue4);
		bidQueue.add(queue5);
		bidQueue.add(queue6);
		bidQueue.add(queue7);
		bidQueue.add(queue8);
		bidQueue.add(queue9);
		bidQueue.add(queue10);
		return bidQueue;
	}

}
