package com.cyvarel.chat.data.local.dao
