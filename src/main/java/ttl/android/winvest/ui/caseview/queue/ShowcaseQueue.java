package ttl.android.winvest.ui.caseview.queue;

import java.util.LinkedList;

import ttl.android.winvest.ui.caseview.ShowcaseView;

/**
 * Queue for ShowcaseViews. Allows you to create and add multiple ShowcaseViews and queue them
 * one after the other rather than appearing at the same time.
 */
public class ShowcaseQueue {

    private static ShowcaseQueue instance;

    /**
     * Lazily created, process-wide instance. The class lock stops two threads from each creating
     * one.
     */
    public static ShowcaseQueue getInstance() {

        synchronized (ShowcaseQueue.class) {
            if (instance == null) {
                instance = new ShowcaseQueue();
            }

            return instance;
        }

    }

    private LinkedList queue = new LinkedList<>();

    public boolean add(ShowcaseView showcaseView) {
        if (showcaseView == null) {
            throw new IllegalArgumentException("showcaseView == null");
        }

        return queue.add(showcaseView);
    }

    public int getSize() {
        return queue.size();
    }

    /**
     * Shows the head of the queue and registers a dismiss listener that calls this method again,
     * so views appear one at a time until the queue is empty. An empty queue returns without doing
     * anything.
     */
    public synchronized void showQueue() {
        if (queue.size() == 0) {
            return;
        }

        ShowcaseView showcaseView = (ShowcaseView) queue.getFirst();

        // Removed before show so that the call made from onDismiss moves on to the next view
        // instead of showing this one again.
        queue.remove(showcaseView);

        showcaseView.addQueueListener(new ShowcaseView.QueueListener() {

            @Override
            public void onDismiss() {
                showQueue();
            }

        });

        showcaseView.show();
    }

}
