/*
 * Retry action that holds the failed download's callback and does nothing else.
 */
package com.fentenix.imagecache;

import com.fentenix.imagecache.ImageDownloader.RetryAction;

class RetryHandler implements RetryAction {
	
    final ImageLoadCallback parent;

    RetryHandler(ImageLoadCallback parent) {
        this.parent = parent;
    }


}
