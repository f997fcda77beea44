/*
 * Unpacks an incoming message and answers it through the Responder given with that message. The
 * branch is chosen by the apiIndex fixed at construction. Branches 0 to 2 read positional
 * arguments from the message as an ArrayList and pass them to the matching W_2 method. Branch 3
 * and the default branch ignore the message and cast the host's b field to Context, to look up a
 * package or to send a broadcast. The handler and index never change after construction, so one
 * instance always runs the same call.
 */
package app.channel;

import app.bridge.Responder;
import app.browser.TabsClient;
import app.common.ErrorWrapper;
import app.messaging.MessageHandler;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.W_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * Runs the handler call picked by apiIndex. Each branch replies exactly once, with either a
 * one-element list holding the result or the list from ErrorWrapper.wrap.
 */
public final class ApiMessageHandler implements MessageHandler {

    /**
     * Selects the branch in handle(): 0 canLaunchUrl, 1 launchUrl, 2 openUrlInApp, 3 package
     * lookup, and any other value the broadcast.
     */
    public final int apiIndex;

    public ApiMessageHandler(W_2 api, int apiIndex) {
        this.apiIndex = apiIndex;
        this.handler = api;
    }

    public final W_2 handler;

    @Override
    public final void handle(final Object obj, final Responder responder) {
        switch (apiIndex) {
            case 0: {
                W_2 host = handler;
                ArrayList result = new ArrayList();
                // The casts and get(0) sit outside the try, so a message that is not an ArrayList,
                // or whose first element is not a String, throws to the caller and no reply is
                // sent.
                String argument = (String) ((ArrayList) obj).get(0);
                try {
                    // Inserting at index 0 of the empty list gives the one-element success reply;
                    // a boolean result is boxed.
                    result.add(0, host.canLaunchUrl(argument));
                } catch (Throwable throwable) {
                    // The whole list is replaced, so an error reply never also carries a partial
                    // result.
                    result = ErrorWrapper.wrap(throwable);
                }
                responder.reply(result);
                return;
            }
            case 1: {
                W_2 host = handler;
                ArrayList result = new ArrayList();
                // Expected layout is [url, headers map, requireNonBrowser]; a shorter list throws
                // here, before the try, without replying.
                ArrayList args = (ArrayList) obj;
                String url = (String) args.get(0);
                Map headers = (Map) args.get(1);
                Boolean requireNonBrowser = (Boolean) args.get(2);

                try {
                    result.add(0, host.launchUrl(url, headers, requireNonBrowser));
                } catch (Throwable throwable) {
                    result = ErrorWrapper.wrap(throwable);
                }

                responder.reply(result);
                return;
            }
            case 2: {
                W_2 host = handler;
                ArrayList result = new ArrayList();
                ArrayList args = (ArrayList) obj;
                String url = (String) args.get(0);
                Boolean allowCustomTab = (Boolean) args.get(1);
                // Elements 2 and 3 must already be decoded ViewOptions and LaunchOptions objects,
                // not raw maps.
                ViewOptions viewOptions = (ViewOptions) args.get(2);
                LaunchOptions launchOptions = (LaunchOptions) args.get(3);

                try {
                    result.add(0, host.openUrlInApp(url, allowCustomTab, viewOptions, launchOptions));
                } catch (Throwable throwable) {
                    result = ErrorWrapper.wrap(throwable);
                }

                responder.reply(result);
                return;
            }
            case 3: {
                W_2 host = handler;
                ArrayList result = new ArrayList();
                try {
                    // Replies true when findPackage, called with an empty list and false, returns
                    // a non-null value, and false otherwise.
                    result.add(0, TabsClient.findPackage((Context) host.b, Collections.EMPTY_LIST, false) != null);
                } catch (Throwable throwable) {
                    result = ErrorWrapper.wrap(throwable);
                }

                responder.reply(result);
                return;
            }
            // Any apiIndex other than 0 to 3 ends up here and sends the broadcast.
            default: {

                W_2 host = handler;
                ArrayList result = new ArrayList();
                try {
                    Context context = (Context) host.b;
                    // Any receiver registered for the "close action" intent action gets this
                    // broadcast.
                    Intent intent = new Intent("close action");
                    context.sendBroadcast(intent);

                    // A null element is the success reply, since the broadcast has no result
                    // value.
                    result.add(0, null);
                } catch (Throwable throwable) {
                    result = ErrorWrapper.wrap(throwable);
                }

                responder.reply(result);
                return;
           }
        }
    }
}
