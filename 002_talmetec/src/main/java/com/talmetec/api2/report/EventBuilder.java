/*
 * Collects fields for one analytics event and sends it through ReportManager2. Builders come only
 * from the create factories, which fix the name, error source, category and id. Fields are added
 * with appendField or appendJson, and send serializes everything into one JSON object. The id is
 * the ad request's id when a response is given, otherwise a random UUID.
 */
package com.talmetec.api2.report;

import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.sdk.common.event.BaseEvent;
import com.talmetec.sdk.common.event.EventFields;

import java.util.UUID;

import com.talmetec.sdk.common.callback.Callback2;
import com.talmetec.sdk.report.ReportManager2;

import org.json.JSONObject;

public class EventBuilder extends BaseEvent {

    private String                  category = "api2";
    private String                  eventName;
    private String                  eventId;
    private AdError2              source = AdError2.DEFAULT;
    private JuHeApiAdResponse request;
    private boolean enabled = false;

    private EventBuilder() {
    }

    public static EventBuilder create(String eventName, JuHeApiAdResponse request) {
        return EventBuilder.create(AdError2.DEFAULT,
                eventName,
                "",
                request);
    }

    public static EventBuilder create(AdError2 eventSourceDefine, String eventName) {
        return EventBuilder.create(eventSourceDefine, eventName, "", null);
    }

    /**
     * A null error source falls back to AdError2.DEFAULT. The category passed here replaces the
     * "api2" default, so both shorter factories send an empty category.
     */
    public static EventBuilder create(AdError2 eventSourceDefine, String eventName,
                                      String category, JuHeApiAdResponse request) {
        EventBuilder eb = new EventBuilder();
        if (request != null) {
            eb.eventId = request.getRequest().getRequestId();
        } else {
            eb.eventId = UUID.randomUUID().toString();
        }
        eb.category = category;
        eb.request = request;
        eb.source = (eventSourceDefine == null ? AdError2.DEFAULT : eventSourceDefine);
        eb.eventName = eventName;
        return eb;
    }

    public EventBuilder appendField(String key, String val) {
        super.append(key, val);
        return this;
    }

    public EventBuilder appendJson(JSONObject jso) {
        super.append(jso);
        return this;
    }

    public void send() {
        try {
            // The payload shape is {event, event_id, category, code, fields}: code comes from the
            // error source and fields from the base class. A JSONException is only printed, and
            // the event is dropped.
            JSONObject params = new JSONObject().put("event", eventName).put("event_id", eventId).put("category", category)
                    .put("code", source.getCode()).put("fields", getFields());
            ReportManager2.getDefault().report(eventName, params, Callback2.EMPTY);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Routed to appendField, so calls made through the EventFields type still go through this
     * builder.
     */
    @Override
    public EventFields append(String key, String val) {
        return appendField(key, val);
    }

    @Override
    public EventFields append(JSONObject json) {
        return appendJson(json);
    }

}
