/*
 * Immutable auth state for a signed-out user, carrying the app config and an optional note, with
 * value equality.
 */
package unnamed;

public final class SignedOut implements AuthState {
    public final AppConfig manifest;
    public final String note;

    public SignedOut(AppConfig manifest, String note) {
        this.manifest = manifest;
        this.note = note;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SignedOut) {
                SignedOut other = (SignedOut) obj;
                // The note may be null and is compared null-safely, while the manifest is compared
                // with its own equals.
                if (this.manifest.equals(other.manifest) && Helpers.equal(this.note, other.note)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.manifest.hashCode();
        String note = this.note;
        // A null note contributes 0, so the hash is then just 31 times the manifest hash.
        return (hash * 31) + (note == null ? 0 : note.hashCode());
    }

    @Override
    public final String toString() {
        return "SignedOut(manifest=" + this.manifest + ", note=" + this.note + ")";
    }
}
