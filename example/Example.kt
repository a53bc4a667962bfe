/*
 * A short example of the library, run by README's example command: it builds a profile file
 * element, names two tags, and encodes, decodes and redacts two error-detail messages.
 */
import com.google.common.collect.ImmutableList
import com.squareup.kotlinpoet.NameAllocator
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.java.internal.ProfileFileElement
import com.squareup.wire.java.internal.TypeConfigElement
import com.squareup.wire.kotlin.NameAllocatorGet
import com.squareup.wire.rpc.BadRequest
import com.squareup.wire.rpc.LocalizedMessage
import com.squareup.wire.rpc.QuotaFailure
import com.squareup.wire.schema.Location

fun main() {
  val typeConfig = TypeConfigElement.builder()
    .location(Location.get("example.wire", 3, 1))
    .type("google.rpc.BadRequest")
    .documentation("Describes violations in a client request.")
    .target("com.example.BadRequestDetail")
    .adapter("com.example.BadRequestDetail#ADAPTER")
    .build()
  val profile = ProfileFileElement.builder()
    .location(Location.get("example.wire", 1, 1))
    .packageName("com.example")
    .imports(ImmutableList.of("google/rpc/error_details.proto"))
    .typeConfigs(ImmutableList.of(typeConfig))
    .build()
  println(profile)

  // Asking twice for value gives two different names, each bound to its own tag.
  val allocator = NameAllocator()
  allocator.newName("value", "first")
  allocator.newName("value", "second")
  val names = NameAllocatorGet(allocator)
  // Each name is looked up by the tag it was allocated under, first or second here.
  println("first -> ${names("first")}, second -> ${names("second")}")

  // The localized message is a nested message, written as a length-delimited record inside the
  // violation's own record.
  show(
    BadRequest.ADAPTER,
    BadRequest(
      listOf(
        BadRequest.FieldViolation(
          field_ = "email",
          description = "not an address",
          reason = "INVALID",
          localized_message = LocalizedMessage("fr-FR", "Adresse invalide"),
        ),
      ),
    ),
  )
  // quota_value 1000 needs ten bits, so its varint takes two bytes.
  show(
    QuotaFailure.ADAPTER,
    QuotaFailure(
      listOf(
        QuotaFailure.Violation(
          subject = "project:demo",
          description = "daily limit reached",
          quota_dimensions = mapOf("region" to "europe-west1"),
          quota_value = 1000,
        ),
      ),
    ),
  )
}

private fun <M : Any> show(adapter: ProtoAdapter<M>, message: M) {
  // encode fills a reverse writer, so the bytes come out in field order without sizing the nested
  // values first.
  val bytes = adapter.encode(message)
  // Each byte prints as two hex digits; a negative byte prints as its unsigned value, so -1 prints
  // as ff.
  println("encoded:  " + bytes.joinToString("") { "%02x".format(it) })
  val decoded = adapter.decode(bytes)
  println("decoded:  $decoded")
  // Redacting the decoded copy shows what remains once unknown and redacted fields are removed.
  println("redacted: ${adapter.redact(decoded)}")
}
