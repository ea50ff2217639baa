package base;

import androidx.appcompat.app.AppCompatActivity;

/** The phone screens' activity base. */
public abstract class BaseActivity extends AppCompatActivity {
}
