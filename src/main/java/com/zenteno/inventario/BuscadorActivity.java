package com.zenteno.inventario;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Search screen: lists the rows of DataSource under the title of extra TITULO, keeps those whose
 * text holds what is typed, and returns the tapped row as extra "key" with RESULT_OK.
 */
public class BuscadorActivity extends AppCompatActivity {
    /** The rows to offer; the caller sets it before it opens this screen. */
    public static List<? extends Serializable> DataSource;
    private final List<Serializable> resultados = new ArrayList<>();
    private ArrayAdapter<Serializable> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buscador);
        ((TextView) findViewById(R.id.textTitle)).setText(getIntent().getStringExtra("TITULO"));
        ListView lista = findViewById(R.id.listViewResults);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, resultados);
        lista.setAdapter(adapter);
        lista.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("key", resultados.get(position)));
            finish();
        });
        EditText buscar = findViewById(R.id.editTextSearch);
        buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filtrar(s.toString());
            }
        });
        filtrar("");
    }

    private void filtrar(String texto) {
        resultados.clear();
        // A caller whose list has not loaded, or failed to load, hands null: no rows then.
        for (Serializable fila : DataSource != null ? DataSource : new ArrayList<Serializable>()) {
            if (fila.toString().toLowerCase().contains(texto.toLowerCase())) {
                resultados.add(fila);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
