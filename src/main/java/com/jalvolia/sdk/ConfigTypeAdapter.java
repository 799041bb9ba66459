/*
 * Serializes Config objects to JSON and reads them back, writing and matching member names by
 * small integer indices instead of literal strings. write emits the members in a fixed order and
 * hands the nested details object and the entries list to adapters looked up from the engine. read
 * walks the incoming object and dispatches on the index returned for each name. The writer and
 * reader use separate name tables, so one member has different indices in each direction; both
 * tables and these switch values must change together.
 */
package com.jalvolia.sdk;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The engine and both name tables are set once by the constructor and read on every call; no
 * per-call state is kept in fields.
 */
public final class ConfigTypeAdapter extends ValueAdapter implements GeneratedAdapter {
    private JsonEngine gson;
    private FieldNameWriter typeAdapters;
    private FieldNameReader fieldNames;

    public ConfigTypeAdapter(final JsonEngine gson, final FieldNameReader fieldNames, final FieldNameWriter typeAdapters) {
        this.gson = gson;
        this.fieldNames = fieldNames;
        this.typeAdapters = typeAdapters;
    }

    @Override
    public void write(final JsonOutput out, final Object value) throws IOException {
        // A null Config is written as a JSON null rather than an empty object.
        if (value == null) {
            out.writeNull();
            return;
        }

        final FieldNameWriter typeAdapters;
        final JsonEngine gson;
        final Config configClass = (Config)value;
        // Each writeName call takes an index into the writer's table; the name at writer index 8,
        // for example, is placed directly before the code value.
        gson = this.gson;
        typeAdapters = this.typeAdapters;
        out.beginObject();
        // Each optional member is guarded by comparing the field with the Config object itself
        // before its name and value are written; enabled and count further down are written
        // without any guard.
        if ((Object) configClass != configClass.code) {
            typeAdapters.writeName(out, 8);
            out.value(configClass.code);
        }
        if ((Object) configClass != configClass.details) {
            typeAdapters.writeName(out, 12);
            final Class<ConfigDetails> rawType = ConfigDetails.class;
            final ConfigDetails details = configClass.details;
            // The adapter is chosen from the runtime class of details, so a subclass instance is
            // written with its own adapter. If that class differs from ConfigDetails and its
            // adapter is not preferred, the declared type's adapter replaces it, but only when
            // that one is preferred; when neither is preferred, the runtime adapter is kept.
            final Type runtimeType = RuntimeTypes.runtimeType(rawType, details);
            ValueAdapter typeAdapter = gson.getAdapter(TypeRef.of(runtimeType));
            if (ConfigDetails.class != runtimeType && !RuntimeTypes.isPreferred(typeAdapter)) {
                final ValueAdapter typeAdapter2 = gson.getAdapter(ConfigDetails.class);
                if (RuntimeTypes.isPreferred(typeAdapter2)) {
                    typeAdapter = typeAdapter2;
                }
            }
            typeAdapter.write(out, details);
        }
        if ((Object) configClass != configClass.entries) {
            typeAdapters.writeName(out, 0);
            // StringListType supplies the generic list type so the engine can find a list adapter;
            // the same runtime-versus-declared choice as for details follows.
            final StringListType listType = new StringListType();
            final ArrayList entries = configClass.entries;
            final Type type = listType.getType();
            final Type listRuntimeType = RuntimeTypes.runtimeType(type, entries);
            ValueAdapter typeAdapter3 = gson.getAdapter(TypeRef.of(listRuntimeType));
            if (type != listRuntimeType && !RuntimeTypes.isPreferred(typeAdapter3)) {
                final ValueAdapter typeAdapter4 = gson.getAdapter(listType);
                if (RuntimeTypes.isPreferred(typeAdapter4)) {
                    typeAdapter3 = typeAdapter4;
                }
            }
            typeAdapter3.write(out, entries);
        }
        if ((Object) configClass != configClass.label) {
            typeAdapters.writeName(out, 7);
            out.value(configClass.label);
        }
        if ((Object) configClass != configClass.title) {
            typeAdapters.writeName(out, 11);
            out.value(configClass.title);
        }
        if ((Object) configClass != configClass.message) {
            typeAdapters.writeName(out, 6);
            out.value(configClass.message);
        }
        if ((Object) configClass != configClass.key) {
            typeAdapters.writeName(out, 1);
            out.value(configClass.key);
        }
        if ((Object) configClass != configClass.tag) {
            typeAdapters.writeName(out, 9);
            out.value(configClass.tag);
        }
        // enabled and count are always written; count is boxed with Integer.valueOf before it is
        // passed to value.
        typeAdapters.writeName(out, 3);
        out.value(configClass.enabled);
        typeAdapters.writeName(out, 5);
        out.value(Integer.valueOf(configClass.count));
        out.endObject();
    }

    @Override
    public Object read(final JsonInput reader) throws IOException {
        // A top-level JSON null is consumed and yields null instead of an empty Config.
        final JsonTokenKind token = reader.peek();
        if (token == JsonTokenKind.NULL) {
            reader.skipValue();
            return null;
        }
        // Members absent from the input keep whatever values a new Config starts with.
        final Config config = new Config();
        final JsonEngine gson = this.gson;
        final FieldNameReader fieldNames = this.fieldNames;
        reader.beginObject();
        while (reader.hasNext()) {
            // The reader's numbering is unrelated to the indices write uses: label is 7 when
            // writing but 12 here, and code is 8 when writing but 1 here.
            final int fieldIndex = fieldNames.readIndex(reader);
            // Nullness is checked once before the switch. Branches that read a value end in
            // continue and skip the shared nextNull below, while null-valued known members break
            // out of consumeNull so that nextNull consumes the null token.
            final boolean notNull = reader.peek() != JsonTokenKind.NULL;
            consumeNull:
            {
                switch (fieldIndex) {
                    case 12: {
                        if (notNull) {
                            // String members also accept a JSON boolean and store its text, so
                            // true becomes "true"; any other token goes through nextString.
                            if (reader.peek() != JsonTokenKind.BOOLEAN) {
                                final String text = reader.nextString();
                                config.label = text;
                                continue;
                            }
                            config.label = String.valueOf(reader.nextBoolean());
                            continue;
                        } else {
                            config.label = null;
                        }
                        break consumeNull;
                    }
                    case 11: {
                        if (notNull) {
                            // A null enabled value leaves the field unchanged, because this case
                            // only breaks out so the null token is consumed.
                            config.enabled = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                        break consumeNull;
                    }
                    case 10: {
                        if (notNull) {
                            // details is read with the adapter registered for the declared
                            // ConfigDetails type, whereas write may pick an adapter from the
                            // runtime subclass.
                            config.details = (ConfigDetails) gson.getAdapter(ConfigDetails.class).read(reader);
                            continue;
                        } else {
                            config.details = null;
                        }
                        break consumeNull;
                    }
                    case 8: {
                        if (notNull) {
                            if (reader.peek() != JsonTokenKind.BOOLEAN) {
                                final String text2 = reader.nextString();
                                config.tag = text2;
                                continue;
                            }
                            config.tag = String.valueOf(reader.nextBoolean());
                            continue;
                        } else {
                            config.tag = null;
                        }
                        break consumeNull;
                    }
                    case 7: {
                        if (notNull) {
                            // The list is read through the same StringListType token that write
                            // uses and is cast to ArrayList.
                            config.entries = (ArrayList) gson.getAdapter(new StringListType()).read(reader);
                            continue;
                        } else {
                            config.entries = null;
                        }
                        break consumeNull;
                    }
                    case 6: {
                        if (notNull) {
                            if (reader.peek() != JsonTokenKind.BOOLEAN) {
                                final String text3 = reader.nextString();
                                config.message = text3;
                                continue;
                            }
                            config.message = String.valueOf(reader.nextBoolean());
                            continue;
                        } else {
                            config.message = null;
                        }
                        break consumeNull;
                    }
                    case 3: {
                        if (notNull) {
                            if (reader.peek() != JsonTokenKind.BOOLEAN) {
                                final String text4 = reader.nextString();
                                config.title = text4;
                                continue;
                            }
                            config.title = String.valueOf(reader.nextBoolean());
                            continue;
                        } else {
                            config.title = null;
                        }
                        break consumeNull;
                    }
                    case 2: {
                        if (notNull) {
                            if (reader.peek() != JsonTokenKind.BOOLEAN) {
                                final String text5 = reader.nextString();
                                config.key = text5;
                                continue;
                            }
                            config.key = String.valueOf(reader.nextBoolean());
                            continue;
                        } else {
                            config.key = null;
                        }
                        break consumeNull;
                    }
                    case 1: {
                        if (notNull) {
                            if (reader.peek() != JsonTokenKind.BOOLEAN) {
                                final String text6 = reader.nextString();
                                config.code = text6;
                                continue;
                            }
                            config.code = String.valueOf(reader.nextBoolean());
                            continue;
                        } else {
                            config.code = null;
                        }
                        break consumeNull;
                    }
                    case 0: {
                        // A null count keeps the existing value, because only the shared nextNull
                        // runs.
                        if (!notNull) {
                            break consumeNull;
                        }
                        try {
                            final int n = reader.nextInt();
                            config.count = n;
                            continue;
                        } catch (NumberFormatException cause) {
                            throw new JsonFormatException(cause);
                        }
                    }
                    default: {
                        // Unknown names are skipped together with their whole value, so extra
                        // members in the input are ignored.
                        reader.skipValue();
                        continue;
                    }
                }
            }
            // Reached only for a known member whose value is null; consuming that null leaves the
            // reader at the next name or at the object's end.
            reader.nextNull();
        }
        reader.endObject();
        return config;
    }
}
