/*
 * Collects free-text feedback and POSTs it to the server's feedback endpoint, together with the
 * stored user id and a local timestamp. The button handler refuses empty text; otherwise it calls
 * setFeedback and then clears the field. A progress dialog that the user cannot cancel stays up
 * until one of the two Volley listeners fires and shows a toast. The request queue is created on
 * the first send, reused for later sends and stopped in onDestroy. A native ad is loaded into the
 * layout when the view is built.
 */
package com.priviro.infotech.dailylifehacks.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.priviro.infotech.dailylifehacks.R;
import com.priviro.infotech.dailylifehacks.utils.APIUrl;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackFragment extends Fragment {

    Button button;
    EditText editText;
    /**
     * Stays null until the first send. onDestroy checks for null before stopping it.
     */
    RequestQueue queue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        editText = (EditText) view.findViewById(R.id.et_feedback);
        // The HTML font markup sets the activity title in black.
        getActivity().setTitle(Html.fromHtml("<font color='#000000'>CONTACT US</font>"));

        NativeExpressAdView nativeExpressAdView = (NativeExpressAdView) view.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        nativeExpressAdView.loadAd(request);

        button = (Button) view.findViewById(R.id.btn_feedback);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the exact empty string is refused, so text made only of spaces is still
                // sent.
                if(editText.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Please insert Feedback . . .",Toast.LENGTH_LONG).show();
                }else {
                    // Must run before the field is cleared, because setFeedback reads the text
                    // from editText.
                    setFeedback();
                    editText.setText("");
                }
            }
        });

        return view;
    }

    private void setFeedback(){

        // Reads "user_id" from the private "user_detail" preferences. If no id was ever stored,
        // "0" is sent.
        String user_id = String.valueOf(getActivity()
                .getSharedPreferences("user_detail", Context.MODE_PRIVATE)
                .getInt("user_id",0));

        String feedback = editText.getText().toString();
        String current_date_time = currentDateTime();

        // The user cannot cancel this dialog. onResponse dismisses it before parsing the reply, and
        // onErrorResponse when no reply comes.
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "Loading . . .", "Please wait...", false, false);
        Response.Listener<String> response_listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                progressDialog.dismiss();
                // Expects a JSON object with a boolean "success". A reply that is not JSON or
                // lacks the key throws, and the catch shows the same failure toast as a false
                // value.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean response_back = jsonObject.getBoolean("success");
                    if(response_back){
                        Toast.makeText(getActivity(), "Feedback Send Successfully . . .", Toast.LENGTH_LONG).show();

                    }else{
                        Toast.makeText(getActivity(), "Failiar = ", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Failiar = ", Toast.LENGTH_LONG).show();
                }
            }
        };
        Response.ErrorListener error_listener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Failiar = ", Toast.LENGTH_LONG).show();
            }
        };

        FeedbackRequest feedbackRequest = new FeedbackRequest(user_id,
                feedback,
                current_date_time,
                response_listener, error_listener);
        // Turns off Volley's response cache for this POST.
        feedbackRequest.setShouldCache(false);
        // The queue is created once and kept, so repeated sends share one set of dispatcher
        // threads.
        if (queue == null) queue = Volley.newRequestQueue(getActivity());
        queue.add(feedbackRequest);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers when the fragment is destroyed. Nothing is stopped if no
        // feedback was ever sent.
        if (queue != null) queue.stop();
    }

    /**
     * Formats the device's current local time with a 24-hour clock; for example, 3:04:05 pm
     * becomes "15:04:05" after the date part.
     */
    private String currentDateTime(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return df.format(c.getTime());

    }

    /**
     * A POST whose form body Volley builds from the map that getParams returns.
     */
    private class FeedbackRequest extends StringRequest {
        /**
         * Built from APIUrl.SERVER once, when this class is initialised.
         */
        private static final String FEEDBACK_URL =  APIUrl.SERVER + "/quiz/feedback.php";
        Map<String, String> params;

        public FeedbackRequest(String user_id,
                               String feedback,
                               String current_date_time,
                               Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(Method.POST, FEEDBACK_URL, listener, errorListener);
            // Holds the three form fields the endpoint receives: feedback, user_id and
            // feedback_datetime.
            params = new HashMap<>();
            params.put("feedback", feedback);
            params.put("user_id", user_id);
            params.put("feedback_datetime", current_date_time);
        }

        @Override
        public Map<String, String> getParams() {
            return params;
        }
    }
}
