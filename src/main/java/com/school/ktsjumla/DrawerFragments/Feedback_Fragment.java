/*
 * Collects a name, an email and a message. On Send it checks them, writes them to the Firebase
 * Realtime Database and clears the form. The three fields are kept as members so that the click
 * handler can read them after onCreateView returns. onResume sets the action-bar title through the
 * hosting activity.
 */
package com.school.ktsjumla.DrawerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.database.FirebaseDatabase;
import com.school.ktsjumla.NavigationViewActivity;
import com.school.ktsjumla.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A feedback form. Every field must be filled; the feedback is then saved as a new child of
 * "Feedback" in the database.
 */
public class Feedback_Fragment extends Fragment {

    EditText et_name, et_email, et_message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        et_name = view.findViewById(R.id.et_name);
        et_email = view.findViewById(R.id.et_email);
        et_message = view.findViewById(R.id.et_message);

        Button btn_send = view.findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = et_name.getText().toString().trim();
                String email = et_email.getText().toString().trim();
                String message = et_message.getText().toString().trim();
                // Checked after trimming, so a field of spaces only counts as empty; in that case
                // nothing is written and the fields keep their text.
                if (name.isEmpty() || email.isEmpty() || message.isEmpty()) {
                    Toast.makeText(getActivity(), "Please fill in every field", Toast.LENGTH_SHORT).show();
                    return;
                }

                Map<String, Object> feedback = new HashMap<>();
                feedback.put("name", name);
                feedback.put("email", email);
                feedback.put("message", message);
                // push() makes a new child with a generated key, so repeated sends add entries
                // rather than overwrite one. The write is not awaited, so the form is cleared and
                // the thanks shown at once.
                FirebaseDatabase.getInstance().getReference().child("Feedback").push().setValue(feedback);

                et_name.setText("");
                et_email.setText("");
                et_message.setText("");
                Toast.makeText(getActivity(), "Thank you for your feedback", Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("Feedback");
    }
}
