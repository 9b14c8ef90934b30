/*
 * Envelope header with an optional event id, SDK version and extras map, plus an empty item type.
 */
package io.sentry

import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId

class SentryEnvelopeHeader(val eventId: SentryId?, val sdkVersion: SdkVersion?, val extras: Map<String, Any?>?)

class SentryEnvelopeItem
