/*
 * Inflates a two-reason layout, toggles a reason when it is tapped, and reports the selected
 * reasons to a listener as one comma-joined string. show creates a ReasonPopupWindow once, reuses
 * it on later calls, and posts the dimmed display to the anchor's message queue. Selection flags
 * stay in the fields across shows, so reopening keeps earlier choices.
 */
package app.popup.tip;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorrivik.haha.R;

import com.blankj.utilcode.util.ActivityUtils;

public class ReasonSelector implements View.OnClickListener {


    public interface ReasonListener{
        void onReasonsChanged(String reasons);
    }

    public View contentView;
    public TextView reason1View;
    public TextView reason2View;
    public Activity activity;
    public boolean reason1Selected , reason2Selected;
    public ReasonListener listener;
    public ReasonPopupWindow popup;
    public ReasonSelector(Activity activity){
        this.activity = activity;
        contentView =  LayoutInflater.from(activity).inflate(R.layout.layout_popupwindow,null);
        reason1View = (TextView) contentView.findViewById(R.id.tv_reason1);
        reason2View = (TextView) contentView.findViewById(R.id.tv_reason2);

        reason1View.setOnClickListener(this);
        reason2View.setOnClickListener(this);
    }

    /**
     * Joins the selected texts in a fixed order, reason 1 then reason 2, and strips the trailing
     * comma: both selected gives "A,B", one gives "A", none gives "".
     */
    public String getSelectedReasons(){
        String reasons = "";
        if (reason1Selected)
            reasons+=reason1View.getText().toString()+",";
        if (reason2Selected)
            reasons+=reason2View.getText().toString()+",";
        if (reasons.isEmpty())
            return reasons;
        return reasons.substring(0,reasons.length()-1);
    }

    public void setListener(ReasonListener listener) {
        this.listener = listener;
    }

    public void show(View anchorView){
        // Nothing is shown unless ActivityUtils.isActivityAlive(activity) returns true.
        if (!ActivityUtils.isActivityAlive(activity)){
            return;
        }
        if (popup == null)
            popup = new ReasonPopupWindow(activity);
        popup.showAt(contentView,anchorView);
        // Posted so showDimmed runs after the current work on the main thread, once showAt has set
        // the content and offsets.
        anchorView.post(() -> dismissPopup());
    }
    private void dismissPopup(){
        popup.showDimmed();
    }

    @Override
    public void onClick(View v) {
        // onClick needs show to have run first, since each branch calls popup.dismiss.
        switch (v.getId()){
            case R.id.tv_reason1:
                // Each tap flips the flag, notifies the listener with the full new string and
                // closes the popup, so only one choice is made per opening.
                reason1Selected  = !reason1Selected;
                reason1View.setSelected(reason1Selected);
                if (listener!=null){
                    listener.onReasonsChanged(getSelectedReasons());
                }
                popup.dismiss();
                break;
            case R.id.tv_reason2:
                reason2Selected  = !reason2Selected;
                // Notified before the view's selected state changes; the string comes from the
                // flags, so it already holds the new choice.
                if (listener!=null){
                    listener.onReasonsChanged(getSelectedReasons());
                }
                reason2View.setSelected(reason2Selected);
                popup.dismiss();
                break;
        }
    }
}
