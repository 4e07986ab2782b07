/*
 * Empty abstract base that marks paged API responses; adds nothing to ApiResponse.
 */
package com.pelvatec.patriarch.net.paging;

import com.xz.android.net.ApiResponse;

public abstract class PagedResponse extends ApiResponse {
}
