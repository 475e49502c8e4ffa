/*
 * Holds a reference to a MessageDetailActivity and has no behaviour of its own.
 */
package com.ixrorix.cxql.activity;

class MessageDetailHelper {
    final MessageDetailActivity activity;

    MessageDetailHelper(MessageDetailActivity messagedetailactivity) {
        activity = messagedetailactivity;
    }
}
