/*
 * Builds fluent Tracker objects for an Activity, Fragment or View and turns a finished tracker
 * into either view tags or an immediate TrackingData. A TrackerImpl holds a weak view reference, a
 * page id, a params map and a policy; the with and put calls change these and return the same
 * object, and tagExposure or tagEvent, called last, applies them. Without direct dispatch the
 * values are written as view tags under the MontelenaTags keys; with it, TrackingData is sent
 * through MontelenaManager. When no usable view exists, an EmptyTracker ignores every setter and
 * reports an error when tagged.
 */
package com.ebay.kr.montelena;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ebay.kr.montelena.MontelenaTags.ViewTagKeys;
import com.ebay.kr.montelena.annotation.MontelenaAnnotationProcessor;
import com.ebay.kr.montelena.annotation.TrackingPolicy;
import com.ebay.kr.montelena.data.TrackingData;
import com.ebay.kr.montelena.log.MontelenaLog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TrackerFactory {
    /**
     * Shared across threads and returned live by getAttributes, so every later reader sees puts
     * made by callers.
     */
    private static ConcurrentHashMap<String, Object> attributes = new ConcurrentHashMap<>();

    private static boolean initialized = false;

    public static Map<String, Object> getAttributes() {
        return attributes;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Trackers attach to the MontelenaFrameLayout rather than to the Activity's own views, so an
     * Activity whose content is not wrapped yet, such as before its first resume, gets an
     * EmptyTracker; the class name becomes the page id.
     */
    public static Tracker trackerForActivity(Activity activity) {
        String tracingName = activity.getClass().getName();
        TrackingPolicy policy = MontelenaAnnotationProcessor.getTrackingPolicy(activity);

        return ((null != activity.findViewById(ResourceIds.IdValues.montelena_frame_layout)) ?
                trackerForView(activity.findViewById(ResourceIds.IdValues.montelena_frame_layout), tracingName).withPolicy(policy)
                : new EmptyTracker(tracingName));
    }

    /**
     * A fragment with no view, such as before onCreateView returns or after its view is destroyed,
     * gets an EmptyTracker.
     */
    public static Tracker trackerForFragment(Fragment fragment) {
        String tracingName = fragment.getClass().getName();
        TrackingPolicy policy = MontelenaAnnotationProcessor.getTrackingPolicy(fragment);
        return (null != fragment.getView() ?
                trackerForView(fragment.getView(), tracingName).withPolicy(policy)
                : new EmptyTracker(tracingName));
    }

    /**
     * The constructor calls view.getClass(), so a null view throws there, and this method returns
     * an EmptyTracker named defId instead.
     */
    public static Tracker trackerForView(View view, String defId) {
        //얘는 pageId 키로 view tag에 등록한다.
        try {
            return new TrackerImpl(view).withPageId(defId);
        } catch (Exception e) {
            return new EmptyTracker(defId);
        }
    }

    public interface Tracker {
        Tracker withPageId(String id);

        /**
         * replace params, null value will clear the current params
         *
         * @param params
         * @return Tracker
         */
        Tracker withPageParams(HashMap<String, Object> params);

        /**
         * put a param to params, null value will remove that param.
         *
         * @param key
         * @param value
         * @return Tracker
         */
        @Deprecated
        Tracker putParam(String key, Object value);

        /**
         * put "origin" param to params, null value will remove that param.
         *
         * @param value
         * @return Tracker
         */
        Tracker withOrigin(Object value);

        /**
         * put "extra" param to params, null value will remove that param.
         *
         * @param value
         * @return Tracker
         */
        Tracker withExtra(Object value);

        Tracker withPolicy(TrackingPolicy policy);

        /**
         * withDirectDispatch를 사용하면 view tag 방식으로 동작하지 않고 트래킹 데이터를 바로 전달함.
         * 주의) TrackerImpl에서만 활용. (EmptyTracker에서는 무시)
         */
        Tracker withDirectDispatch(boolean sendDirectDispatch);

        void tagExposure();

        void tagEvent();

        /**
         * true maps to TRACKING and false to NEVER; on an EmptyTracker, withPolicy ignores both.
         */
        default Tracker setEnabled(boolean enabled) {
            return withPolicy(enabled ? TrackingPolicy.TRACKING : TrackingPolicy.NEVER);
        }

        /**
         * put every entry to params, null value will remove that param.
         */
        default Tracker putParams(Map<String, ?> params) {
            // Each entry goes through putParam, so a null value removes its key and other values
            // are added or overwritten; a null map throws NullPointerException.
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
            return this;
        }

        /**
         * put each field of the model, as Gson writes it, to params.
         */
        default Tracker withModel(Object model) {
            // A model that does not serialize to a JSON object, such as a string or null, makes
            // getAsJsonObject throw IllegalStateException. Values are stored as JsonElement, and
            // Gson skips null fields by default, so those fields remove nothing.
            for (Map.Entry<String, JsonElement> entry : new Gson().toJsonTree(model).getAsJsonObject().entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
            return this;
        }
    }

    static class TrackerImpl implements Tracker {
        /**
         * Held weakly so a tracker that outlives its view does not keep the view alive; once the
         * reference is cleared, tagging reports an error.
         */
        WeakReference<View> viewRef;
        String pageId;
        HashMap<String, Object> pageParams;
        boolean directDispatch = false;
        TrackingPolicy policy;

        TrackerImpl(View view) {
            this.viewRef = new WeakReference<>(view);
            // The default page id is the view's class name; the factory methods replace it through
            // withPageId.
            this.pageId = view.getClass().getName();
            this.pageParams = new HashMap<>();
            this.policy = TrackingPolicy.TRACKING;
        }

        @Override
        public Tracker withPageId(String id) {
            this.pageId = id;
            return this;
        }

        @Override
        public Tracker withPageParams(HashMap<String, Object> params) {
            // null clears the current map in place, while a non-null map is adopted rather than
            // copied, so later put calls also change the caller's map.
            if (null == params) {
                this.pageParams.clear();
            } else {
                this.pageParams = params;
            }
            return this;
        }

        /**
         * Not part of Tracker; putParam delegates here, and because null removes the key, a stored
         * value is never null.
         */
        public Tracker putPageParam(String key, Object value) {
            if (null == value) {
                this.pageParams.remove(key);
            } else {
                this.pageParams.put(key, value);
            }
            return this;
        }

        @Override
        public Tracker putParam(String key, Object value) {
            return putPageParam(key, value);
        }

        @Override
        public Tracker withOrigin(Object value) {
            // origin and extra are ordinary keys in the same params map, so putParam("origin",
            // value) has the same effect.
            if (null == value) {
                this.pageParams.remove("origin");
            } else {
                this.pageParams.put("origin", value);
            }
            return this;
        }

        @Override
        public Tracker withExtra(Object value) {
            if (null == value) {
                this.pageParams.remove("extra");
            } else {
                this.pageParams.put("extra", value);
            }
            return this;
        }

        @Override
        public Tracker withPolicy(TrackingPolicy policy) {
            this.policy = policy;
            return this;
        }

        @Override
        public Tracker withDirectDispatch(boolean directDispatch) {
            this.directDispatch = directDispatch;
            return this;
        }

        @Override
        public void tagExposure() {
            // NEVER stops a direct send here; on the view-tag path the policy is stored with the
            // tags instead, for whatever reads them.
            if (directDispatch && policy == TrackingPolicy.NEVER) {
                return;
            }
            if (directDispatch) {
                // Sends a page record right away, still subject to MontelenaManager's
                // enableTracking and listener checks.
                TrackingData trackingData = TrackingData.createPageData(pageId, pageParams);
                MontelenaManager.getInstance().notifyNewTrackingData(trackingData);
            } else if (viewRef.get() != null) {
                // The params map is stored by reference, so changes made to it after tagging show
                // through the tag.
                this.viewRef.get().setTag(ViewTagKeys.pageIdTag, this.pageId);
                this.viewRef.get().setTag(ViewTagKeys.pageParamsTag, this.pageParams);
                this.viewRef.get().setTag(ViewTagKeys.trackingPolicyTag, this.policy);
            } else {
                MontelenaManager.getInstance().notifyError(new MontelenaException("TrackerImp tagExposure with" + pageId + " is null ref"));
            }
        }

        @Override
        public void tagEvent() {
            if (directDispatch && policy == TrackingPolicy.NEVER) {
                return;
            }
            if (directDispatch) {
                TrackingData trackingData = TrackingData.createClickData(pageId, pageParams);
                MontelenaManager.getInstance().notifyNewTrackingData(trackingData);
            } else if (viewRef.get() != null) {
                // The page id is stored as the area id, and unlike tagExposure, no policy tag is
                // written.
                this.viewRef.get().setTag(ViewTagKeys.areaIdTag, this.pageId);
                this.viewRef.get().setTag(ViewTagKeys.areaParamsTag, this.pageParams);
            } else {
                MontelenaManager.getInstance().notifyError(new MontelenaException("TrackerImp tagEvent with" + pageId + " is null ref"));
            }
        }
    }

    /**
     * Null-object tracker: every setter returns this unchanged, so chained calls still run, and
     * only the final tag call reports the problem.
     */
    static class EmptyTracker implements Tracker {
        private String pageName;

        EmptyTracker(String pageName) {
            this.pageName = pageName;
        }

        @Override
        public Tracker withPageId(String id) {
            return this;
        }

        @Override
        public Tracker withPageParams(HashMap<String, Object> params) {
            return this;
        }

        @Override
        public Tracker putParam(String key, Object value) {
            return putPageParam(key, value);
        }

        @Override
        public Tracker withOrigin(Object value) {
            return this;
        }

        @Override
        public Tracker withExtra(Object value) {
            return this;
        }

        public Tracker putPageParam(String key, Object value) {
            return this;
        }

        @Override
        public Tracker withPolicy(TrackingPolicy policy) {
            return this;
        }

        @Override
        public Tracker withDirectDispatch(boolean directDispatch) {
            return this;
        }

        @Override
        public void tagExposure() {
            // Tagging an EmptyTracker counts as a failure: it is logged and passed to the
            // listener's onError.
            MontelenaLog.logError("EmptyTracker tagExposure with " + pageName);
            MontelenaManager.getInstance().notifyError(new MontelenaException("EmptyTracker tagExposure with " + pageName));
        }

        @Override
        public void tagEvent() {
            MontelenaLog.logError("EmptyTracker tagEvent with " + pageName);
            MontelenaManager.getInstance().notifyError(new MontelenaException("EmptyTracker tagEvent with " + pageName));
        }
    }
}
