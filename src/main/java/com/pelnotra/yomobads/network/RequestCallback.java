package com.pelnotra.yomobads.network;

import com.pelnotra.yomobads.ad.AdItem;

import java.util.List;

public interface RequestCallback {
    void onSuccess(List<AdItem> adItems);

    void onFailure(String error);
}
