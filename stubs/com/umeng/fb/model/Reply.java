// Stands in for a feedback reply of the Umeng feedback SDK (com.umeng.fb), which no registry serves.
package com.umeng.fb.model;

public class Reply {
}
