/*
 * Holds the fields of a JOSE header as text buffers and serialises them to JSON in toString. If an
 * encoded header has been stored, toString returns it decoded from Base64 as it is. Otherwise the
 * subclass fields come first through addFields, followed by each non-empty standard field and then
 * the custom fields, all written through a JsonWriter. The constructor allocates every buffer and
 * list and then calls reset to empty them, and clear also goes through reset.
 */
package SymeRia;

import java.util.Vector;

abstract class JoseHeader extends Header
{
    private TextBuilder contentType;
    private TextBuilder critical;
    private TextBuilder jwk;
    private TextBuilder jku;
    private TextBuilder keyId;
    private TextBuilder type;
    private TextBuilder x5c;
    private TextBuilder x5t;
    private TextBuilder x5tS256;
    private TextBuilder x5u;
    private TextBuilder iv;
    private TextBuilder tag;
    private TextBuilder encoded;
    /**
     * Holds HeaderField objects, which toString writes after all the standard fields in the order
     * they were added.
     */
    private Vector customFields;
    private ValueList scratchA;
    private ValueList scratchB;
    /**
     * getCertificates returns this same list object, so any change a caller makes to it changes
     * the header.
     */
    private ValueList certificates;
    private Vector extensions;
    protected Extension pending;
    
    public void setKeyId(final String id) {
        this.keyId.set(id);
    }
    
    public void addX5c(final String certificate) {
        this.x5c.set(certificate);
    }
    
    public void setX5t(final String thumbprint) {
        // The thumbprint goes through setEncoded, so the field stores Base64Codec's own encoding
        // of the decoded bytes, not the string as passed.
        this.setEncoded(thumbprint, this.x5t);
    }
    
    public void setX5tS256(final String thumbprint) {
        this.setEncoded(thumbprint, this.x5tS256);
    }
    
    public ValueList getCertificates() {
        return this.certificates;
    }
    
    public void addCertificate(final String certificate) {
        this.certificates.add(certificate);
    }
    
    public void clearCertificates() {
        this.certificates.clear();
    }
    
    public void addExtension(final String name) {
        this.extensions.add(new Extension(9, name, "", "*"));
    }
    
    public void clear() {
        // clear and the constructor both depend on reset to empty the state.
        this.reset();
    }
    
    /**
     * Subclasses put their own fields into the vector here. Because this runs before the standard
     * fields are added, those fields come first in the JSON.
     */
    protected abstract void addFields(final Vector fields);
    
    @Override
    public String toString() {
        final TextBuilder sb = new TextBuilder();
        // an already encoded header takes precedence over the single fields
        if (this.encoded.length() > 0) {
            Base64Codec.decodeTo(this.encoded.toString(), sb);
            return sb.toString();
        }
        final Vector all = new Vector();
        this.addFields(all);
        if (this.type.length() > 0) {
            // The last argument is the field type passed on to JsonWriter.writeField. crit and x5c
            // use 1, and the other standard fields use 2.
            addField(all, "typ", this.type.toString(), 2);
        }
        if (this.contentType.length() > 0) {
            addField(all, "cty", this.contentType.toString(), 2);
        }
        if (this.critical.length() > 0) {
            addField(all, "crit", this.critical.toString(), 1);
        }
        if (this.keyId.length() > 0) {
            addField(all, "kid", this.keyId.toString(), 2);
        }
        if (this.jku.length() > 0) {
            addField(all, "jku", this.jku.toString(), 2);
        }
        if (this.jwk.length() > 0) {
            addField(all, "jwk", this.jwk.toString(), 2);
        }
        if (this.x5u.length() > 0) {
            addField(all, "x5u", this.x5u.toString(), 2);
        }
        if (this.x5t.length() > 0) {
            addField(all, "x5t", this.x5t.toString(), 2);
        }
        if (this.x5tS256.length() > 0) {
            addField(all, "x5t#S256", this.x5tS256.toString(), 2);
        }
        if (this.x5c.length() > 0) {
            addField(all, "x5c", this.x5c.toString(), 1);
        }
        if (this.iv.length() > 0) {
            // iv and tag are stored raw and are encoded to Base64 only at this point, each into a
            // new builder, so the stored values stay unchanged.
            final TextBuilder temp = new TextBuilder();
            Base64Codec.encodeTo(this.iv.chars(), 0, this.iv.length(), temp);
            addField(all, "iv", temp.toString(), 2);
        }
        if (this.tag.length() > 0) {
            final TextBuilder temp = new TextBuilder();
            Base64Codec.encodeTo(this.tag.chars(), 0, this.tag.length(), temp);
            addField(all, "tag", temp.toString(), 2);
        }
        for (int i = 0; i < this.customFields.size(); ++i) {
            final HeaderField field = (HeaderField)this.customFields.get(i);
            // Custom fields keep their own type and are added after the standard ones, in the
            // order they were inserted.
            addField(all, field.getName(), field.getValue(), field.getType());
        }
        final JsonWriter writer = new JsonWriter(this, this);
        writer.begin();
        for (int i = 0; i < all.size(); ++i) {
            final HeaderField field = (HeaderField)all.get(i);
            writer.writeField(field.getName(), field.getValue(), field.getType());
        }
        writer.end();
        return writer.result();
    }
    
    public static void addField(final Vector all, final String name, final String value, final int fieldType) {
        final HeaderField field = new HeaderField();
        field.setName(name);
        field.setValue(value);
        field.setType(fieldType);
        all.add(field);
    }
    
    /**
     * Writes the certificates as a JSON array of quoted strings with the PEM markers and CRLF
     * pairs removed, then trims each one. For example, "-----BEGIN
     * CERTIFICATE-----\r\nMIIB\r\n-----END CERTIFICATE-----" becomes "MIIB". An empty list writes
     * nothing, not even "[]".
     */
    public static void appendCertificates(final ValueList certificates, final TextBuilder sb) {
        if (certificates.size() == 0) {
            return;
        }
        final TextBuilder certificate = new TextBuilder();
        sb.append('[');
        for (int i = 0; i < certificates.size(); ++i) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('\"');
            // A single builder is reused for all the certificates; set loads each new one before
            // the replacements run.
            certificate.set(certificates.get(i));
            certificate.replace("-----BEGIN CERTIFICATE-----", "");
            certificate.replace("-----END CERTIFICATE-----", "");
            certificate.replace("\r\n", "");
            certificate.trim();
            sb.append(certificate.toString());
            sb.append('\"');
        }
        sb.append(']');
    }
    
    private void reset() {
        this.contentType.clear();
        this.critical.clear();
        this.jwk.clear();
        this.jku.clear();
        this.keyId.clear();
        this.type.clear();
        this.x5c.clear();
        this.x5t.clear();
        this.x5tS256.clear();
        this.x5u.clear();
        this.iv.clear();
        this.tag.clear();
        this.encoded.clear();
        this.customFields.clear();
        this.certificates.clear();
        this.scratchA.clear();
        this.scratchB.clear();
        this.pending = null;
    }
    
    /**
     * target is cleared first, so the re-encoded bytes replace the earlier value instead of being
     * appended to it.
     */
    private void setEncoded(final String thumbprint, final TextBuilder target) {
        final TextBuilder sb = new TextBuilder();
        target.clear();
        Base64Codec.decodeTo(thumbprint, sb);
        Base64Codec.encodeTo(sb.chars(), 0, sb.length(), target);
    }
    
    public JoseHeader() {
        this.contentType = new TextBuilder();
        this.critical = new TextBuilder();
        this.jwk = new TextBuilder();
        this.jku = new TextBuilder();
        this.keyId = new TextBuilder();
        this.type = new TextBuilder();
        this.x5c = new TextBuilder();
        this.x5t = new TextBuilder();
        this.x5tS256 = new TextBuilder();
        this.x5u = new TextBuilder();
        this.iv = new TextBuilder();
        this.tag = new TextBuilder();
        this.encoded = new TextBuilder();
        this.customFields = new Vector();
        this.scratchA = new ValueList();
        this.scratchB = new ValueList();
        this.certificates = new ValueList();
        this.extensions = new Vector();
        this.pending = null;
        // reset runs last because it calls clear on every buffer and list; if it ran before they
        // were allocated it would hit null fields.
        this.reset();
    }
}
