package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity every full-screen player screen is built on.
 */
public abstract class PlayerHost extends AppCompatActivity {
}
