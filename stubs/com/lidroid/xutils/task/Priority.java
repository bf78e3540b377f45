// Stands in for xUtils 2's task priority (com.lidroid.xutils.task.Priority), which no registry
// serves. The app never sets RequestParams.priority, so HttpUtil only passes null through.
package com.lidroid.xutils.task;

public enum Priority {
}
