// Stand-in for the Marketing Cloud SDK's push module (no registry here serves the SDK).
package com.salesforce.marketingcloud.sfmcsdk.modules.push

interface PushModuleInterface {
    val pushMessageManager: PushMessageManager
}

/** pushToken is the token the SDK got when it registered for push. */
class PushMessageManager(val pushToken: String?)
