package com.zenteno.inventario;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Dialogs, messages and server callbacks shared by the screens. */
public class Function {

    /** A yes/no question; "Sí" runs aceptar, "No" only closes it. */
    public static AlertDialog.Builder getDialogBuilder(Context context, String titulo, String mensaje,
                                                       DialogInterface.OnClickListener aceptar) {
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setPositiveButton("Sí", aceptar)
                .setNegativeButton("No", null);
    }

    /** The same question with one message line each. */
    public static AlertDialog.Builder getDialogBuilder(Context context, String titulo, List<String> mensajes,
                                                       DialogInterface.OnClickListener aceptar) {
        return getDialogBuilder(context, titulo, TextUtils.join("\n", mensajes), aceptar);
    }

    /** Asks for a number: accepting runs aceptar, then hands the typed number, if any, to alIngresar. */
    public static AlertDialog.Builder getNumericInputDialog(Context context, String titulo, String mensaje,
                                                            DialogInterface.OnClickListener aceptar,
                                                            DialogInterface.OnClickListener cancelar,
                                                            DoubleConsumer alIngresar) {
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return new AlertDialog.Builder(context)
                .setTitle(titulo)
                .setMessage(mensaje)
                .setView(input)
                .setPositiveButton("Aceptar", (dialog, which) -> {
                    aceptar.onClick(dialog, which);
                    if (!input.getText().toString().trim().equals("")) {
                        alIngresar.accept(Double.parseDouble(input.getText().toString()));
                    }
                })
                .setNegativeButton("Cancelar", cancelar);
    }

    /** True once per Enter press: on its key-down, not on its key-up. */
    public static boolean IsEnter(KeyEvent keyEvent) {
        return keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN;
    }

    /** Shows the code of an error answer with the server's message. */
    public static void showError(Activity activity, Response<?> response) {
        MessageOnMainThread(activity, "Error " + response.code() + ": " + mensaje(response));
    }

    private static String mensaje(Response<?> response) {
        try {
            return response.errorBody().string();
        } catch (Exception e) {
            return response.message();
        }
    }

    public static void MessageOnMainThread(Activity activity, String mensaje) {
        activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(), mensaje, Toast.LENGTH_LONG).show());
    }

    /** Hands the body of a 200 answer to alRecibir; an answer with codigoError shows the server's message. */
    public static <T> Callback<T> callbackHandler(Activity activity, int codigoError, Consumer<T> alRecibir) {
        return callbackHandler(activity, (Response<T> response) -> {
            if (response.code() == 200) {
                alRecibir.accept(response.body());
            } else if (response.code() == codigoError) {
                MessageOnMainThread(activity, mensaje(response));
            } else {
                showError(activity, response);
            }
        });
    }

    public static <T> Callback<T> callbackHandler(Activity activity, Consumer<Response<T>> alResponder) {
        return callbackHandler(activity, alResponder, null);
    }

    /** Hands every answer to alResponder; a failed call shows why. Either way the spinner, if any, hides. */
    public static <T> Callback<T> callbackHandler(Activity activity, Consumer<Response<T>> alResponder, ProgressBar spinner) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
                alResponder.accept(response);
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (spinner != null) {
                    spinner.setVisibility(View.GONE);
                }
                MessageOnMainThread(activity, t.toString());
            }
        };
    }
}
