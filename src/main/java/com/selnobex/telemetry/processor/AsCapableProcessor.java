package com.selnobex.telemetry.processor;

import com.selnobex.telemetry.model.TelemetryEvent;
import com.selnobex.telemetry.task.SendEventTask;
import com.selnobex.telemetry.utilities.Logger;
import com.selnobex.telemetry.utilities.NetworkChangeReceiver;
import com.selnobex.telemetry.utilities.TelemetryConstants;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Processes a message on an as-capable basis; upon receiving a message, the
 * {@code AsCapableProcessor} will check if the network is available and if so,
 * it will send the message. If there is no network available, the message is
 * enqueued. Whenever any further messages are enqueued and the network
 * connection becomes available, these will all be sent.
 * <p>
 * The processor implements the {@link AsyncResponse} interface and registers
 * itself as the delegate of its send tasks.
 * 
 */
public final class AsCapableProcessor extends AbstractProcessor implements
		AsyncResponse {
	private final String TAG = this.getClass().getSimpleName();

	/**
	 * Holds an instance of the processor.
	 */
	private volatile static Processor instance;

	/**
	 * The synchronous lock.
	 */
	private static final Object lock = new Object();

	/**
	 * The queue in which messages are saved if the network is unavailable.
	 */
	private LinkedBlockingQueue<TelemetryEvent> queue;

	/**
	 * Private-constructor since this is a Singleton.
	 */
	private AsCapableProcessor() {
		int queueSize = 0;

		try {
			// A missing property also lands in the catch, because parseInt(null) throws
			// NumberFormatException.
			queueSize = Integer
					.parseInt(properties
							.getProperty("com.selnobex.telemetry.client..ascapable.processor.queue.size"));
			// Zero or negative values are routed to the same fallback as unparsable ones, giving
			// 500.
			if (queueSize <= 0) {
				throw new NumberFormatException("Invalid queue size provided.");
			}
		} catch (NumberFormatException e) {
			Logger.d(TAG,
					"Unable to parse queue size value, using default instead");
			queueSize = Integer
					.parseInt(TelemetryConstants.ASCAPABLE_PROCESSOR_QUEUE_SIZE_DEFAULT);
		}

		// The capacity is fixed, so old events are dropped once the queue is full.
		this.queue = new LinkedBlockingQueue<TelemetryEvent>(queueSize);
	}

	/**
	 * Returns the singleton instance of the processor, creating it if needed.
	 */
	public static Processor getInstance() {
		// Double-checked locking. The volatile field ensures other threads see a fully constructed
		// instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new AsCapableProcessor();
				}
			}
		}

		return instance;
	}

	/**
	 * Enqueues a message into the processors' queue. If the queue is full, the
	 * oldest message is dropped to make room.
	 * 
	 * @param event
	 *            - the message to enqueue.
	 */
	protected final void enqueue(final TelemetryEvent event) {
		// Drop-oldest policy: with capacity 500 and 500 events queued, the 501st event evicts the
		// head before being offered again.
		if (!queue.offer(event)) {
			queue.poll();
			queue.offer(event);
		}
	}

	/**
	 * Processes a {@code TelemetryEvent} for the processor type. The message is
	 * enqueued; if the network is available, all queued messages are sent. If
	 * there is no network available, the messages stay queued to be processed
	 * later.
	 */
	@Override
	public int processEvent(final TelemetryEvent event) {

		// The new event is always queued first, so it is sent in the same drain, after older
		// pending events.
		enqueue(event);

		if (NetworkChangeReceiver.isNetworkAvailable()) {
			TelemetryEvent next;

			// Connectivity is rechecked per event; if it drops mid-drain, the rest stay queued.
			while (!queue.isEmpty()
					&& NetworkChangeReceiver.isNetworkAvailable()) {
				next = queue.poll();
				final SendEventTask task = new SendEventTask();
				task.delegate = this;

				task.execute(new String[] { next
						.toJSON(clientId, requestType) });
			}
		} else {
			Logger.i(TAG, "Network unavailable, pending messages queued.");
			// 1 means the event was queued, not sent; 0 means a drain ran.
			return 1;
		}

		return 0;
	}

	/**
	 * Intentionally empty; send results are ignored.
	 */
	@Override
	public void processFinish(final String result) {
	}
}
