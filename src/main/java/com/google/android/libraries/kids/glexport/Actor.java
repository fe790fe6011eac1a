package com.google.android.libraries.kids.glexport;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * The class implementing the Actor pattern for asynchronously running commands
 * on the underlying data type.
 */
public class Actor<T> {
    private static final String TAG = "Actor";

    /**
     * The message passed between threads using the actor pattern. The underlying
     * data type is passed in and is expected to be changed.
     */
    public static interface Message<T> {
        T exec(T data);
    }

    //
    // Internal messages used by the Actor class itself for communicating
    // between threads
    //
    private class KillMessage<T> implements Message<T> {
        Actor<T> mActor;

        public KillMessage(Actor<T> a) {
            mActor = a;
        }

        /**
         * Clears the running flag so the worker loop exits after this message, then posts the
         * completion token; without the put, kill() would block forever in take().
         */
        public T exec(T data) {
            mActor.mIsRunning = false;
            try {
                mActor.mAwaitCompleteMsgQueue.put(mAwaitCompleteMessage);
            } catch (InterruptedException ex) {
                Log.e(TAG, "KillMessage:exec", ex);
            }
            return data;
        }
    }

    private class AwaitCompleteMessage<T> {
        public AwaitCompleteMessage() {

        }
    }

    /**
     * The message queue is FIFO, so when this runs every message sent before it has already
     * executed; posting the token releases the thread blocked in await().
     */
    private class AwaitMessage<T> implements Message<T> {
        public T exec(T data) {
            try {
                mAwaitCompleteMsgQueue.put(mAwaitCompleteMessage);
            } catch (InterruptedException ex) {
                Log.e(TAG, "AwaitMessage:exec", ex);
            }
            return data;
        }
    }

    // Adapter object for making an Actor a Java Runnable
    private class RunnableAdapter implements Runnable {
        Actor<T> mActor;

        public RunnableAdapter(Actor<T> a) {
            mActor = a;
        }

        public void run() {
            mActor.run();
        }
    }

    private final static int DEFAULT_QUEUE_SIZE = 10;   // Default length for the message queues

    private T mValue;
    private boolean mIsRunning;
    private Thread mThread;
    private ArrayBlockingQueue<Message> mMsgQueue;
    private ArrayBlockingQueue<AwaitCompleteMessage> mAwaitCompleteMsgQueue;
    private final AwaitCompleteMessage mAwaitCompleteMessage;
    private final AwaitMessage<T> mAwaitMessage;

    // The last exception thrown while executing a message
    private Exception mException = null;

    /**
     * Creates a new actor with the given value and specified maximum queue size
     */
    public Actor(T value, int queueSize) {
        mValue = value;
        mIsRunning = true;
        mMsgQueue = new ArrayBlockingQueue<>(queueSize);
        // Holds completion tokens only; each await() or kill() takes exactly one.
        mAwaitCompleteMsgQueue = new ArrayBlockingQueue<>(queueSize);
        mAwaitMessage = new AwaitMessage<>();
        mAwaitCompleteMessage = new AwaitCompleteMessage<>();
        // All messages run on this single thread, in the order they were sent.
        mThread = new Thread(new RunnableAdapter(this));
        mThread.start();
    }

    /**
     * Creates a new actor with the given value and default maximum queue size
     */
    public Actor(T value) {
        this(value, DEFAULT_QUEUE_SIZE);
    }

    /**
     * Sends a message to the actor to be executed asynchronously.
     */
    public void send(Message<T> m) {
        // Block if there are not enough message slots
        try {
            // Blocks while queueSize messages are waiting; if interrupted, the message is not
            // queued and the failure is only logged.
            mMsgQueue.put(m);
        } catch (InterruptedException ex) {
            Log.e(TAG, "send", ex);
        }
    }

    /**
     * Instructs the calling thread to wait for the actor to process all of the
     * outstanding messages
     */
    public void await() {
        try {
            mMsgQueue.put(mAwaitMessage);
            // Returns only after the worker has reached the AwaitMessage queued above.
            mAwaitCompleteMsgQueue.take();
        } catch (InterruptedException ex) {
            Log.e(TAG, "await", ex);
        }
    }

    /**
     * Kills the actor - no further messages should be sent to the actor
     */
    public void kill() {
        try {
            // The kill runs only after everything queued before it.
            mMsgQueue.put(new KillMessage<>(this));
            mAwaitCompleteMsgQueue.take();
        } catch (InterruptedException ex) {
            Log.e(TAG, "kill", ex);
        }
    }

    // The it's-actually-running method -- it just takes values repeatedly and
    // applies messages to them
    private void run() {
        // The flag is checked after each message, so messages sent after a KillMessage are never
        // executed.
        while (mIsRunning) {
            try {
                @SuppressWarnings("unchecked") Message<T> m = mMsgQueue.take();
                mValue = m.exec(mValue);
            } catch (Exception ex) {
                Log.e(TAG, "run", ex);
                mException = ex;
            }
        }
    }

    /**
     * Gets the last exception thrown while executing a message
     * @return the exception, or null if none occurred
     */
    public Exception getException() {
        return mException;
    }
}
