/*
 * Holds one order book status polling task per account category, inside a lazily created
 * singleton. The enable flag and the start delay are read once from company properties when the
 * singleton is built, and startTask does nothing while polling is disabled. A task is created on
 * the first start for its category and reused on later starts. stopTask leaves it in the map,
 * while clearAll stops every task and empties the map.
 */
package ttl.android.winvest.controller.order;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.runtime.RuntimeData;

/**
 * 不同的 OrderCategory 使用不同 OrderBook 狀態表的sensor
 */

public class OrderTimeCheckTaskManager {

	/**
	 * volatile lets the double-checked locking in getInstance publish a fully constructed instance
	 * to other threads.
	 */
	private static volatile OrderTimeCheckTaskManager instance;

	private ConcurrentHashMap taskMap;

	private boolean enabled;

	private int delay;

	private OrderTimeCheckTaskManager() {
		taskMap = new ConcurrentHashMap();
		enabled=false;
		// These defaults are overwritten right away by the two configuration reads below.
		delay=10;
		enabled = (Boolean) WinvestConfig.getInstance().getCompanyProperty("OrderTimeCheckEnable");
		// The delay property key is the enable key with "Delay" appended.
		delay = (Integer) WinvestConfig.getInstance().getCompanyProperty("OrderTimeCheckEnable" + "Delay");
	}

	public static OrderTimeCheckTaskManager getInstance() {
		if (instance == null) {
			synchronized (RuntimeData.class) {
				if (instance == null) {
					instance = new OrderTimeCheckTaskManager();
				}
			}
		}
		return instance;
	}

	public void clearAll() {
		if (taskMap != null) {
			for (Object o : taskMap.entrySet()) {
				Map.Entry<AccountCategory, ITimePollingTask> entry = (Map.Entry) o;
				ITimePollingTask task = entry.getValue();
				if (task != null) {
					task.stop();
				}
			}
			taskMap.clear();
		}
	}

	/**
	 * Only affects a task already created by startTask; before that the call does nothing.
	 */
	public void setOrderDay(AccountCategory category, CommSelectType day) {
		if (category != null) {
			ITimePollingTask runnable = (ITimePollingTask) taskMap.get(category);
			if (runnable != null) {
				runnable.setOrderDay(day);
			}
		}
	}

	public void startTask(AccountCategory category) {
		if (!enabled) {
			return;
		}
		if (category != null) {
			ITimePollingTask runnable = (ITimePollingTask) taskMap.get(category);
			if (runnable == null) {
				// Securities, IndexFutures and SecuritiesOptions each map to their own order book
				// status task class.
				if (category == AccountCategory.Securities) {
					runnable = new OrderBookStatusTimePollingTask();
				} else if (category == AccountCategory.IndexFutures) {
					runnable = new FnoOrderBookStatusTimePollingTask();
				} else if (category == AccountCategory.SecuritiesOptions) {
					runnable = new SOrderBookStatusTimePollingTask();
				}
				taskMap.put(category, runnable);
			}
			// start runs on every call with the configured delay, including for a task that was
			// already in the map.
			runnable.start(delay);
		}
	}

	public void stopTask(AccountCategory category) {
		if (category != null) {
			ITimePollingTask runnable = (ITimePollingTask) taskMap.get(category);
			if (runnable != null) {
				// The stopped task stays in the map, so the next startTask restarts this same
				// instance.
				runnable.stop();
			}
		}
	}
}
