// Stand-in for the Facebook SDK's Sharer (sharing service, not rebuilt): a share's result.
package com.facebook.share;

public interface Sharer {

    final class Result {

        private Result() {
        }
    }
}
