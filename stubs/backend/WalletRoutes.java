// Stands in for the app's backend (see BackendServer): the wallet.
package backend;

import static backend.BackendServer.*;

final class WalletRoutes extends Area {
    WalletRoutes(BackendServer s) {
        super(s);
        s.route("GET", "wallet/balance", true,
                c -> map("coins", c.user.coins, "diamonds", c.user.diamonds, "income", "0", "currency", "USD"));
    }
}
