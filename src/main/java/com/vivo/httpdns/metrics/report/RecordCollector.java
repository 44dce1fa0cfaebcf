/*
 * Listens to a chain of tasks and builds one RequestRecord for each task whose name is in a fixed
 * set of tracked names, timing it from start to finish. onTaskStarted pushes every task onto
 * taskStack, and for a tracked task also pushes its record onto recordStack and appends it to
 * records. onTaskResult fills the top record from the response. onTaskFinished pops that record
 * and sets its timings, and once no task is still open and autoFlush is set, it hands all records
 * to the collector as one DnsRecord.
 */
package com.vivo.httpdns.metrics.report;

import com.vivo.httpdns.BaseCollector;
import com.vivo.httpdns.task.TaskListener;
import com.vivo.httpdns.task.Task;
import com.vivo.httpdns.collector.DnsRecord;
import com.vivo.httpdns.collector.RequestRecord;
import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.logging.HttpDnsLog;
import com.vivo.httpdns.http.DnsHttpRequest;
import com.vivo.httpdns.response.HttpResponse;
import com.vivo.httpdns.interceptor.HostResolveInterceptor;
import com.vivo.httpdns.cache.DnsCacheEntry;
import com.vivo.httpdns.resolve.RetryInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import app.codec.ByteXorDecoder;
import app.codec.ByteStringDecoder;

public class RecordCollector implements TaskListener<HttpResponse> {

    private static final String LOG_TAG = null;

    /**
     * Every record created, in start order. This class never clears it, so each report carries all
     * records gathered so far.
     */
    private final List<RequestRecord> records = new ArrayList<RequestRecord>();
    /**
     * Records of tracked tasks that have started but not finished; the top is the innermost one,
     * which onTaskResult updates.
     */
    private final Stack<RequestRecord> recordStack = new Stack<>();
    private final List<String> trackedTypes;
    /**
     * All open tasks, tracked or not; when it is empty the whole chain has ended.
     */
    private final Stack<Task<HttpResponse>> taskStack = new Stack<>();
    private final BaseCollector collector;
    /**
     * Record of the most recently finished tracked task; its wait time is subtracted from the next
     * finishing record's duration.
     */
    private RequestRecord currentRecord;
    /**
     * Number of tracked tasks currently open, incremented on start and decremented on finish.
     */
    private int depth = 0;
    private boolean autoFlush = true;

    public RecordCollector(BaseCollector collector) {
        this.collector = collector;
        trackedTypes = new ArrayList<>();
        trackedTypes.add(ByteXorDecoder.decode(new byte[]{}, 231));
        trackedTypes.add(ByteStringDecoder.decode(new byte[]{}, 52));
        trackedTypes.add(ByteXorDecoder.decode(new byte[]{}, 240));
        trackedTypes.add(ByteXorDecoder.decode(new byte[]{}, 93));
    }

    /**
     * Closes the task's record and reports once the last open task ends.
     */
    @Override
    public void onTaskFinished(Task.Chain<HttpResponse> chain, Task<HttpResponse> task) {
        if (HttpDnsLog.isDebugVersion) {
            String msg = ByteStringDecoder.decode(new byte[]{}, 69) + task.getName();
            HttpDnsLog.info(ByteXorDecoder.decode(new byte[]{}, 122), msg);
        }

        // Removed by equality rather than popped, so tasks may finish in any order on this stack.
        taskStack.remove(task);

        if (trackedTypes.contains(task.getName())) {
            // Relies on a matching start having pushed a record; Stack.pop throws
            // EmptyStackException if none is open.
            RequestRecord record = recordStack.pop();
            if (record != null) {
                long now = System.currentTimeMillis();
                record.setWaitTime(now - record.getStartTime());

                long waitTime = 0;
                if (currentRecord != null) {
                    waitTime = currentRecord.getWaitTime();
                }
                // Example: an outer record started at 1000 finishes at 1500, just after an inner
                // record whose wait time was 300. The outer wait time becomes 500 and its duration
                // 500 - 300 = 200, the time spent outside the inner task.
                record.setDuration(now - record.getStartTime() - waitTime);

                if (HttpDnsLog.isDebugVersion) {
                    String msg = ByteXorDecoder.decode(new byte[]{}, 66) + task.getName() + ByteStringDecoder.decode(new byte[]{}, 113) + record.getDuration();
                    HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 12), msg);
                }
            }

            currentRecord = record;
            depth--;
        }

        // Reports only after every task, tracked or not, has finished, and only while autoFlush is
        // on.
        if (taskStack.isEmpty() && autoFlush) {
            reportCollected();
        }
    }

    @Override
    public void onTaskStarted(Task.Chain<HttpResponse> chain, Task<HttpResponse> task) {
        if (HttpDnsLog.isDebugVersion) {
            String msg = ByteXorDecoder.decode(new byte[]{}, 53) + task.getName();
            HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 145), msg);
        }

        taskStack.add(task);
        if (trackedTypes.contains(task.getName())) {
            // Depth before the increment goes to the constructor, and setIndex below overwrites it
            // with the incremented depth: the first tracked task gets 0, then 1.
            RequestRecord record = new RequestRecord(depth++, task.getName());
            // Request and config are taken from the chain's task, not the started one; the cast
            // requires a DnsHttpRequest or throws ClassCastException.
            DnsHttpRequest dnsHttpRequest = (DnsHttpRequest) chain.getTask().getRequest();
            Config config = chain.getTask().getConfig();
            // The second setScheme replaces the value chosen from config.isHttps(), so the
            // request's own scheme is what stays.
            record.setIp(dnsHttpRequest.getIp())
                    .setHost(task.getName())
                    .setScheme(config.isHttps() ? ByteXorDecoder.decode(new byte[]{}, 202) : ByteXorDecoder.decode(new byte[]{}, 111))
                    .setScheme(dnsHttpRequest.getScheme())
                    .setFallback(dnsHttpRequest.isFallbackEnabled())
                    .setIndex(depth);

            if (dnsHttpRequest.isPrefetchEnabled()) {
                record.setPrefetched(true);
            }

            // autoFlush changes only when the request allows fallback: a RetryInterceptor turns
            // chain-end reporting off, and any other tracked task turns it back on. Otherwise it
            // keeps its last value.
            if (dnsHttpRequest.isFallbackAllowed()) {
                record.setFallback(true);
                if (task instanceof RetryInterceptor) {
                    autoFlush = false;
                } else {
                    autoFlush = true;
                }
            }

            recordStack.add(record);
            records.add(record);
        }

    }

    @Override
    public void onTaskResult(Task.Chain<HttpResponse> chain, Task<HttpResponse> task, HttpResponse result) {
        // With no open tracked record, a warning is logged and the result is dropped.
        if (recordStack.isEmpty()) {
            HttpDnsLog.warn(ByteXorDecoder.decode(new byte[]{}, 196), ByteXorDecoder.decode(new byte[]{}, 93));
            return;
        }

        // Peeked, not popped, so the record stays open for onTaskFinished.
        RequestRecord record = recordStack.peek();
        if (null != result && record != null) {
            record.setUrl(result.getUrl()).setHost(result.getHost());
            // Only a HostResolveInterceptor result marks the record detailed and replaces the ip
            // taken from the request at start.
            if (task instanceof HostResolveInterceptor) {
                record.setDetailed(true);
                record.setIp(result.getIp());
            }

            String protocol = "";
            DnsCacheEntry entry = result.getEntry();
            // Without a cache entry neither protocol nor code is set. With one, protocol gets the
            // entry's ip array as text such as "[a, b]".
            if (entry != null) {
                protocol = Arrays.toString(entry.getIps());
                record.setProtocol(protocol).setCode(result.getCode());
            }

            String name;
            // The fallback name only feeds the debug log below.
            if (task != null) {
                name = task.getName();
            } else {
                name = ByteStringDecoder.decode(new byte[]{}, 238);
            }

            if (HttpDnsLog.isDebugVersion) {
                String msg = ByteStringDecoder.decode(new byte[]{}, 44) + name + ByteXorDecoder.decode(new byte[]{}, 181) + result.getCode() + ByteXorDecoder.decode(new byte[]{}, 255) + result.getHost() + ByteXorDecoder.decode(new byte[]{}, 17) + result.getIp() + ByteStringDecoder.decode(new byte[]{}, 78) + result.getUrl() + ByteXorDecoder.decode(new byte[]{}, 84) + protocol;
                HttpDnsLog.info(ByteStringDecoder.decode(new byte[]{}, 2), msg);
            }
        }
    }

    /**
     * Does nothing without a collector; otherwise sends the whole records list as a single
     * DnsRecord event.
     */
    private void reportCollected() {
        if (null != collector) {
            DnsRecord root = DnsRecord.create(ByteStringDecoder.decode(new byte[]{}, 164), records);
            collector.dealEvent(root);
        }
    }
}
