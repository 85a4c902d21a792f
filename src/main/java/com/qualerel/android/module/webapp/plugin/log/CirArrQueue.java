/*
 * Fixed-capacity FIFO ring buffer of WebappLog entries. Enqueue writes at tail and dequeue reads
 * at head, and both indices wrap to 0 at capacity. Because head == tail alone cannot tell empty
 * from full, size keeps the count. Enqueue refuses to overwrite when full, so callers must dequeue
 * first to make room. toArray copies the live entries out in head-to-tail order.
 */
package com.qualerel.android.module.webapp.plugin.log;

/**
 * 循环列表队列
 *
 */

public class CirArrQueue {
    private final static int DEFAULT_CAPACITY = 3; // 默认初始大小
    private int size;           // 当前有效元素个数
    private WebappLog[] elements; // 当前有效元素
    private int capacity;       // 队列容量
    private int head;           // 队列头
    private int tail;           // 队列尾

    public CirArrQueue() {
        initialize(DEFAULT_CAPACITY);
    }

    public CirArrQueue(int capacity) {
        // Zero or negative capacities fall back to 3.
        initialize(capacity > 0 ? capacity : DEFAULT_CAPACITY);
    }

    /**
     * 初始化队列
     */
    private void initialize(int capacity) {
        this.capacity = capacity;
        elements = new WebappLog[capacity];
        head = 0;
        tail = 0;
        size = 0;
    }
    /**
     * 出队
     * <p>
     * 从队头删除元素
     */
    public WebappLog dequeue() {
        if (size == 0)
            return null;

        size--;
        WebappLog log = elements[head];
        head++;
        if (head == capacity)
            head = 0;
        return log;
    }

    /**
     * 取队头元素，但不删除
     */
    public WebappLog peek() {
        if (isEmpty())
            return null;

        return elements[head];
    }

    /**
     * 入队
     * <p>
     * 向队尾插入元素
     */
    public boolean enqueue(WebappLog log) {
        if (size == capacity)
            return false;

        elements[tail++] = log;
        size++;

        if (tail == capacity)
            tail = 0;
        return true;
    }

    /**
     * @return 当前有效元素
     */
    public WebappLog[] toArray() {
        WebappLog[] result = new WebappLog[size];
        if (size == 0)
            return result;
        // If tail > head the entries are contiguous, and the first loop copies slots head..tail-1.
        // Otherwise (wrapped, or full with tail == head) it copies head..capacity-1 and the second
        // loop appends 0..tail-1.
        int end = tail > head ? tail : capacity;
        int j = tail > head ? capacity : 0;//用于循环列表，拼接head——capacity,0————tail
        for (int i = head, k = 0; i < end; i++, k++)
            result[k] = elements[i];

        for (int i = j; i < tail; i++){
            // Places the wrapped entries after the first run. With capacity 5, head 3, tail 2 and
            // size 4, slots 3 and 4 go to result 0 and 1, then slots 0 and 1 go to result 2 and 3.
            result[size - tail + i] = elements[i];
        }
        return result;
    }

    /**
     * @return 判断队空
     */
    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * @return 判断队满
     */
    public boolean isFull() {

        return size == capacity;
    }

}
