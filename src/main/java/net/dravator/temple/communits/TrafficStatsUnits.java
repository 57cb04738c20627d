/*
 * Reports received and sent byte totals, and mobile bytes received, in whole kilobytes. Values the
 * device does not support are reported as 0.
 */
package net.dravator.temple.communits;

import android.net.TrafficStats;

// 流量统计
public class TrafficStatsUnits {

	public long getTotalRxBytes() {
		// Integer division truncates, so 1500 bytes is reported as 1 KB.
		return TrafficStats.getTotalRxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);// 转为KB
	}

	public long getTotalTxBytes() {
		return TrafficStats.getTotalTxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalTxBytes() / 1024);// 转为KB
	}

	public long getMobileRxBytes() {
		return TrafficStats.getMobileRxBytes() == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getMobileRxBytes() / 1024);// 转为KB
	}
}
