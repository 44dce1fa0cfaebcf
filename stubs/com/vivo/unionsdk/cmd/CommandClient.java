// Stand-in for the store's service app as seen through the SDK's command client. The service app
// can't be had here, so this class answers the commands it would answer, on the main thread:
// login gives the account a test or run supplied (setAccount) or is cancelled; pay answers unpaid
// (cancelled); real-name info fails unless set;
// the missed-order query hands back the orders that were set; the exit screen is a confirm/cancel dialog.
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vivo.sdkplugin.info.AccountInfo;
import com.vivo.sdkplugin.info.PluginManager;
import com.vivo.unionsdk.account.VivoUnionManager;
import com.vivo.unionsdk.connection.Connection;
import com.vivo.unionsdk.open.OrderResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Each non-null command given to sendCommandToServer is added to the list that getSentCommands
 * returns, then answered on a later turn of the main looper. So no callback reaches
 * VivoUnionManager before the send returns, and the account, real-name and missed-order values are
 * read when the answer runs. A SendCompleteOrderCommand clears the missed orders, so a later
 * QueryOrderCommand reports nothing. A JumpCommand of an unhandled type gets no answer.
 */
public class CommandClient {
    private static final CommandClient sInstance = new CommandClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BaseCommand> sentCommands = new ArrayList<>();
    private AccountInfo account;
    private boolean realName;
    private int age = -1;
    private String missedOrders;

    public static CommandClient getInstance() {
        return sInstance;
    }

    public void init(Context context) {
    }

    public void onInvokerChanged(Connection connection) {
    }

    /** The stand-in store app has every ability the SDK asks about. */
    public boolean checkApkAbility(String ability) {
        return true;
    }

    public void onReceiveServerCommand(int command, String commandData, boolean fromService) {
        Log.i("CommandClient", "store command " + command + ": " + commandData);
    }

    public void setAccount(AccountInfo account) {
        this.account = account;
    }

    public void setRealNameInfo(boolean realName, int age) {
        this.realName = realName;
        this.age = age;
    }

    public void setMissedOrders(String ordersJson) {
        this.missedOrders = ordersJson;
    }

    public List<BaseCommand> getSentCommands() {
        return sentCommands;
    }

    public void sendCommandToServer(final String packageName, final BaseCommand command) {
        if (command == null) {
            return;
        }
        sentCommands.add(command);
        handler.post(new Runnable() {
            @Override
            public void run() {
                answer(packageName, command);
            }
        });
    }

    private void answer(String packageName, BaseCommand command) {
        VivoUnionManager manager = VivoUnionManager.getInstance();
        if (command instanceof GetRealNameInfoCommand) {
            manager.onRealNameInfo(realName, age);
        } else if (command instanceof QueryOrderCommand) {
            if (missedOrders != null) {
                manager.onMissOrderReceived(missedOrders);
            }
        } else if (command instanceof SendCompleteOrderCommand) {
            missedOrders = null;
        } else if (command instanceof JumpCommand) {
            int type = ((JumpCommand) command).getType();
            if (type == 25) {
                manager.setControllerFlags(false, false, 0);
            } else if (type == 2) {
                if (account != null) {
                    PluginManager.getInstance().register(packageName, account, null);
                    manager.onLoginSuccess(account);
                } else {
                    manager.onLoginCancel("");
                }
            } else if (type == 3 || type == 27 || type == 39 || type == 40) {
                answerPay(command);
            } else if (type == 31) {
                showExitScreen(manager, ((JumpCommand) command).getActivity());
            }
        }
    }

    private void answerPay(BaseCommand command) {
        VivoUnionManager manager = VivoUnionManager.getInstance();
        OrderResultInfo result = new OrderResultInfo.Builder()
                .cpOrderNumber(command.getParams().get("cpOrderNumber"))
                .productPrice(command.getParams().get("orderAmount"))
                .resultCode(-1)
                .build();
        manager.onPayError(result, true, true);
    }

    private void showExitScreen(final VivoUnionManager manager, Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("exit")
                .setPositiveButton("exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.onExitConfirmed("");
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        manager.onExitCanceled("");
                    }
                })
                .setCancelable(false)
                .show();
    }
}
