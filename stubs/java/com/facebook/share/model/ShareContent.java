// Stand-in for the Facebook SDK's ShareContent (sharing service, not rebuilt): what is shared.
package com.facebook.share.model;

public abstract class ShareContent {
}
