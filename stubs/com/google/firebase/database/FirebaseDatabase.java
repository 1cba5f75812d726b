// Stand-in for the Firebase Realtime Database client, which no registry here serves: a small working
// replacement that keeps the database tree in memory. The tree is read at start from the JSON file
// named by the system property "firebase.database.json"; with no file set the database is empty.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final Map<String, Object> root = DataSnapshot.newNode();

    private FirebaseDatabase(String jsonFile) {
        if (jsonFile == null) {
            return;
        }
        try {
            String json = new String(Files.readAllBytes(Paths.get(jsonFile)), StandardCharsets.UTF_8);
            root.putAll(DataSnapshot.fromJson(new JSONObject(json)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read database file " + jsonFile, e);
        }
    }

    /**
     * Needs no FirebaseApp set up first, unlike the real getInstance.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(System.getProperty("firebase.database.json"));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }
}
