/*
 * An immutable value that can only be built through AccountBuilder, since the constructor is
 * private.
 */
package app.model2;

/** A paid order kept until it is delivered: the store's order number (username) and the game's (password). */
public class Account {
    private final String username;
    private final String password;

    private Account(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Fields left unset stay null in the built Account; each with-call returns the builder so
     * calls can be chained.
     */
    public static class AccountBuilder {
        private String username;
        private String password;

        public AccountBuilder withUsername(String username) {
            this.username = username;
            return this;
        }

        public AccountBuilder withPassword(String password) {
            this.password = password;
            return this;
        }

        /**
         * Each call makes a new Account from the builder's current values, so one builder can
         * produce several.
         */
        public Account build() {
            return new Account(username, password);
        }
    }
}
