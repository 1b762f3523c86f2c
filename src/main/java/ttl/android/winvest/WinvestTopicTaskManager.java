/*
 * Singleton that polls topic messages every 3 seconds through TopicMessageNotificationTask,
 * passing itself to the task so that results return through setMessage. New-mail messages add
 * their IDs to a shared deduplicated list and pass their order IDs to notifyHandler, which
 * forwards them to every registered order listener. notifyHandler binds to the looper of the
 * thread that first calls getInstance, so that call must come from a thread with a looper.
 */
package ttl.android.winvest;

import android.os.Handler;
import android.os.Message;

import com.welnerix.utility.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ttl.android.winvest.listener.IOrderNotifyListener;
import ttl.android.winvest.model.ui.message.EMessageEnquiryResp;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.INotifiable;
import ttl.android.winvest.notification.MessageType;

public class WinvestTopicTaskManager implements INotifiable<EMessageEnquiryResp>{
	private static volatile WinvestTopicTaskManager instance = null;
	private ScheduledExecutorService executor;
	private ScheduledFuture topicFuture;
	private Object lock = new Object();
	private boolean isRun;
	/**
	 * IDs build up across polls and are not cleared here; getMessageIDs returns this live list.
	 */
	private CopyOnWriteArrayList<String> messageIDs;
	/**
	 * Copy-on-write, so iteration in handleMessage is not disturbed by listeners being added or
	 * removed at the same time.
	 */
	private CopyOnWriteArrayList<IOrderNotifyListener> orderListeners;
	
	private WinvestTopicTaskManager(){
		executor = new ScheduledThreadPoolExecutor(2); // Scheduler 服務的執行緒 Pool
		isRun = false;
		messageIDs = new CopyOnWriteArrayList<String>();
		orderListeners = new CopyOnWriteArrayList<IOrderNotifyListener>();
	}

	public static WinvestTopicTaskManager getInstance() {
		 
		synchronized(WinvestTopicTaskManager.class) {
			if(instance == null) {
				instance = new WinvestTopicTaskManager();
			}
		}
		return instance;
	}
	
	
	public boolean isRun() {
		return isRun;
	}
	
	/** 啟動Task */
	public void startPolling() {
			// 確保重複執行 startPolling 時, 所有的 Task 都是最新的, 舊的不會殘留
			stopPolling();
			// Runs at once, then again 3 seconds after each run ends.
			topicFuture = executor.scheduleWithFixedDelay(new TopicMessageNotificationTask(this), 0, 3, TimeUnit.SECONDS);
			isRun = true;
	}
	
	/** 停止Task */
	public void stopPolling() {
		Future future = topicFuture;
		if(future != null) {
			future.cancel(false);
		}
		isRun = false;
	}
	
	public List<String> getMessageIDs(){
		return messageIDs;
	}
	public void addOrderSubscriber(IOrderNotifyListener listener){
		if(orderListeners != null){
			// Adding a listener that is already registered has no effect.
			orderListeners.addIfAbsent(listener);
		}
	}
	
	public void removeOrderSubscriber(IOrderNotifyListener listener){
		if(orderListeners != null){
			orderListeners.remove(listener);
		}
	}
	
	@Override
	public String getListenerKey(){
		// An empty key and a fixed false view-destroyed flag, since the manager has no view of its
		// own.
		return "";
	}
	
	
	@Override
	public boolean isViewDestroy(){
		return false;
	}
	
	@Override
	 public void setMessage(IMessage<EMessageEnquiryResp> message) {
		 // The lock handles messages one at a time; only TOPIC_MAIL_NEW_MESSAGE is processed.
		 synchronized(lock) {
			if (message.getMessageType() == MessageType.TOPIC_MAIL_NEW_MESSAGE) {
				EMessageEnquiryResp mailResp = message.getMessageObject();
				if (mailResp != null) {
					if(!Utils.isNullOrEmpty(mailResp.getMsgIDs())){
						// addAllAbsent skips IDs already held, including repeats within the same
						// batch.
						messageIDs.addAllAbsent(mailResp.getMsgIDs());
					}
					// Order IDs are dispatched even when there are no message IDs; a null or empty
					// list is dropped in handleMessage.
					dispatchOrders(mailResp.getOrderIDs());
				}
			}
		 }
	 }
	
	Handler notifyHandler = new Handler(){

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			List orders = (List)msg.obj;
			if (orders == null || orders.isEmpty())
				return;
			for(IOrderNotifyListener listener : orderListeners){
				// Each listener receives null as its first argument and the raw order list.
				if (listener != null)
					listener.notifyOrders(null, orders);
			}
		}
		
	};
	
	private void dispatchOrders(List orders){
		Message message = new Message();
		message.obj = orders;
		
		notifyHandler.sendMessage(message);
	}
	
}
