/*
 * Declares the callback for a reputation request: a start notice, then a success flag, a JSON
 * object, an object and an integer score.
 */
package com.quabelor.quxiu.service;

import org.json.JSONObject;

public final class ReputationService {

    public static interface GetReputationListener {
        void onStart();

        void onReputationResult(boolean isSuccess, JSONObject jsonObject, Object obj, int score);
    }
}
