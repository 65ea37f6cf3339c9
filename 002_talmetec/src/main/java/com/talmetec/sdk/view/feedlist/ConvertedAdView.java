/*
 * Wraps one native ad item and its prebuilt content view as a feed-list AdView. It binds the view
 * lazily on the first getView call and delegates recycling to the data.
 */
package com.talmetec.sdk.view.feedlist;

import android.view.View;

import com.talmetec.sdk.R;
import com.talmetec.sdk.core.adload.model.AdRequestContext;
import com.talmetec.sdk.client.NativeAdData;
import com.talmetec.sdk.client.feedlist.AdView;
import com.talmetec.sdk.client.feedlist.FeedListAdListener;

final class ConvertedAdView implements AdView{

    final NativeAdData data;
    final View view;
    final AdRequestContext requestContext;
    final FeedListAdListener listener;

    View renderedView;

    ConvertedAdView(NativeAdData data, View view, AdRequestContext requestContext, FeedListAdListener listener){
        this.data = data;
        this.view = view;
        this.requestContext = requestContext;
        this.listener = listener;
        renderedView = null;
    }

    @Override
    public boolean recycle() {
        return data.recycle();
    }

    @Override
    public boolean isRecycled() {
        return data.isRecycled();
    }

    public void render() {

        // no need self render.
    }

    @Override
    public View getView() {

        // Binding happens only once; later calls return the cached bound view. The view with id
        // close serves both as the download-confirm view and as the close button, and it gets a
        // close listener only if the layout contains it.
        if(renderedView == null){
            View downLoadConfirmView = view.findViewById(R.id.close);
            renderedView =AdRequestConverter.bindConvertView(requestContext,data, listener,view, downLoadConfirmView,ConvertedAdView.this);
            if(downLoadConfirmView!=null){
                downLoadConfirmView.setOnClickListener(new CloseClickListener(ConvertedAdView.this,ConvertedAdView.this));
            }
        }
        return renderedView;
    }

}
