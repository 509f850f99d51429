/*
 * Serves several interfaces from one class, so each use site picks behaviour by the mode given at
 * construction. apply turns its input into a row id or encoded bytes, extract inspects the
 * device's package manager features, and readJson builds a value from one JSON object. apply and
 * readJson cast their argument to the type their mode expects, so a mismatched mode throws
 * ClassCastException.
 */
package codec;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.messaging.w;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;

import model.ApiClient;
import model.Report;

import protobuf.ProtobufEncoder;

import store.EventStore;

import transport.Converter;

// Encodes payloads to bytes, reads the device type and parses JSON objects; the mode picks the variant.
public final class PayloadConverter
        implements Transformer, EventStore.ApiProvider, LibraryVersionComponent.VersionExtractor<Context>, reporting.ApiProvider.Callback, Converter {
    /**
     * Selects the variant. apply handles 3, 7 and every other value as one case, and readJson
     * handles 5 and every other value as one case. extract ignores it.
     */
    public final int mode;

    public PayloadConverter(int i) {
        this.mode = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.mode) {
            case 3:
                // Mode 3 reads column 0 of the next cursor row as a Long; an exhausted cursor
                // gives null.
                Cursor cursor = (Cursor) obj;
                Encoding payloadEncoding = EventStore.DEFAULT_ENCODING;
                if (!cursor.moveToNext()) {
                    return null;
                }
                return Long.valueOf(cursor.getLong(0));
            case 7:
                Report report = (Report) obj;
                // Each getClass() call here throws NullPointerException when the reference is
                // null, acting as a null check before use.
                serialization.ApiProvider.INSTANCE.getClass();
                DataEncoder sortOrder = reporting.ApiProvider.ENCODER;
                sortOrder.getClass();
                StringWriter stringWriter = new StringWriter();
                // An IOException from the encoder is swallowed, so whatever was written before it
                // is returned, possibly nothing.
                try {
                    sortOrder.encode(report, stringWriter);
                } catch (IOException unused) {
                }
                // Mode 7 yields the JSON text of the report as UTF-8 bytes.
                return stringWriter.toString().getBytes(Charset.forName("UTF-8"));
            default:
                MessagingClientEventExtension event = (MessagingClientEventExtension) obj;
                event.getClass();
                // Any other mode writes the event with this protobuf encoder into an in-memory
                // stream and returns its bytes.
                ProtobufEncoder encoder = w.a;
                encoder.getClass();
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, byteArrayOutputStream);
                } catch (IOException unused2) {
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public final String extract(Context context) {
        // Features are tested in order, so a device reporting both television and watch gets "tv";
        // one reporting none of the four gets an empty string.
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" :
                context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" :
                        context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" :
                                context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
    }

    @Override
    public final Object readJson(JsonReader jsonReader) throws IOException {
        switch (this.mode) {
            case 5:
                // Mode 5 hands the whole reader to reporting.ApiProvider.parse; every other mode
                // parses the object here.
                return reporting.ApiProvider.parse(jsonReader);
            default:
                DataEncoder sortOrder = reporting.ApiProvider.ENCODER;

                ApiClient.ApiProvider apiProvider = new ApiClient.ApiProvider();
                // Reads exactly one object; each known key fills the builder and a repeated key
                // overwrites the earlier value, e.g. {"name":"a","size":4,"x":1} sets name and
                // size and skips x.
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();

                    nextName.getClass();
                    switch (nextName) {
                        case "name":
                            String nextString = jsonReader.nextString();
                            if (nextString == null) {
                                throw new NullPointerException("Null name");
                            }
                            apiProvider.name = nextString;
                            break;
                        case "size":
                            apiProvider.size = jsonReader.nextLong();
                            break;
                        case "uuid":
                            String nextString2 = jsonReader.nextString();

                            // The uuid arrives Base64-encoded and is stored as the decoded bytes
                            // read as UTF-8 text.
                            byte[] decode = Base64.decode(nextString2, 2);
                            apiProvider.uuid = new String(decode, Report.UTF_8);
                            break;
                        case "baseAddress":
                            apiProvider.baseAddress = jsonReader.nextLong();
                            break;
                        default:
                            // Unknown keys are skipped together with their whole value, so extra
                            // fields do not break parsing.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // build runs only after endObject, so a malformed object end fails before any
                // value is built.
                return apiProvider.build();
        }
    }
}
